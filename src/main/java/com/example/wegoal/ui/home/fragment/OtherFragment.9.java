package com.example.wegoal.ui.home.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.wegoal.R;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.utils.MyImageView4;
import com.example.wegoal.utils.TongjiProgressBar_tj;
import com.example.wegoal.view.swipe.MySwipeLayout2;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OtherFragment extends Fragment  {
    /**
     * Shared by every instance and read directly by the adapter, so all adapters built here show
     * the same list.
     */
    private static List<ProjectItemBean> actionBeans=new ArrayList<>();
    /**
     * One adapter instance serves as the click and long-click listener for every bound view. The
     * row position travels in each view's R.id.week_index tag rather than in a per-row listener.
     */
    public static class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectItemHolder> implements View.OnClickListener,View.OnLongClickListener {
        private OnItemClickListener mOnItemClickListener;
        private OnItemLongClickListener mOnItemLongClickListener;
        private MySwipeLayout2 dynamicSwipeLayout;
        private OnSwipeListener onSwipeListener;


        /**
         * Each callback gets the row position read from the clicked view's tag. onShowMore gets
         * none because it acts on the whole list.
         */
        public interface OnItemClickListener {
            void onMore(int position);
            void onProject(int position);
            void onFlag(int position);
            void onIcon(int position);
            void onAction(int position);
            void onShowMore();
        }
        public interface OnItemLongClickListener {
            void onActionLong(int position);
        }

        public interface OnSwipeListener {
            void onOpenLeft(int position);
            void onOpenRight(int position);
        }
        @Override
        public int getItemCount() {
            // The count comes straight from the shared static list. Any change to that list has to
            // be followed by a notify call, or RecyclerView's view of the rows goes stale.
            return actionBeans.size()  ;
        }


        @Override
        public void onClick(View v) {

            // Clicks are silently dropped until a listener is set.
            if (mOnItemClickListener == null) {
                return;
            }
            // Every view that uses this listener must carry an Integer tag under R.id.week_index.
            // A missing tag unboxes null and throws. This applies to the showmore view too, even
            // though its callback ignores the position.
            int position = (Integer) v.getTag(R.id.week_index);
            switch (v.getId()) {

                case R.id.more:
                        mOnItemClickListener.onMore(position);
                    break;
                // A tap on the row body and a tap on the swipe container both open the project.
                case R.id.main:
                case R.id.iah_swipe_layout:
                        mOnItemClickListener.onProject(position);
                    break;
                case R.id.flag:
                        mOnItemClickListener.onFlag(position);

                    break;
                case R.id.check:
                        mOnItemClickListener.onIcon(position);
                    break;
                case R.id.lin:
                        mOnItemClickListener.onAction(position);
                    break;
                case R.id.showmore:
                        mOnItemClickListener.onShowMore();
                    break;
                default:
                    break;
            }

        }

        @Override
        public boolean onLongClick(View v) {

            // The same Integer tag rule as onClick applies here.
            int position = (Integer) v.getTag(R.id.week_index);

                mOnItemLongClickListener.onActionLong(position);
           // Returning false leaves the long press unconsumed, so the view's click listener can
           // still fire when the finger lifts.
           return false;
        }

        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
            this.mOnItemLongClickListener = mOnItemLongClickListener;
        }

        public void setOnSwipeListener(OnSwipeListener mOnSwipeListener) {
            this.onSwipeListener = mOnSwipeListener;
        }

        /**
         * This does nothing when no swipe layout is held or the held one is already closed.
         */
        public void closeSwipeLayout() {
            if (dynamicSwipeLayout != null && dynamicSwipeLayout.isOpen()) {
                dynamicSwipeLayout.reset();
            }
        }




        /**
         * The holder caches the views for one view type. Fields that belong to other types stay
         * null, so bind code must only touch fields its type looked up.
         */
        class ProjectItemHolder extends RecyclerView.ViewHolder{
            private TextView toptext;
            private TextView bottomtext;

            private TextView other;
            private TextView other2;
            private TextView desc;
            private TextView title;
            private TextView actionnum;
            private TextView add_text;
            private TextView context_text;
            private TextView subaction_text;
            private TextView name;
            private TextView name2;
            private TextView name_text;
            private TextView surplus;
            private ImageView icon;
            private ImageView img_img;
            private ImageView fj_img;
            private ImageView add_img;
            private ImageView flagimg;
            private ImageView calendar_img;
            private ImageView other_img;
            private ImageView subaction_img;
            private ImageView imgicon;
            private ImageView background1,background2,background3,background4,background5;

            private LinearLayout middle;
            private LinearLayout middle2;
            private LinearLayout line;
            private LinearLayout lin;
            private RelativeLayout more;
            private RelativeLayout none;

            private RelativeLayout done;

            private RelativeLayout check;
            private RelativeLayout flag;
            private RelativeLayout img;
            private RelativeLayout showmore;
            private MySwipeLayout2 iahSwipeLayout;
            private RelativeLayout iahSwipeLayout2;
            private RelativeLayout top,contact,contact1,contact2,contact3,contact4,contact5;
            private MyImageView4 peo1,peo3,peo5;
            private TextView text1,text3,text5;
            private TongjiProgressBar_tj progressBar_tj;
            private LinearLayout main;
            private LinearLayout levelimg;
            public ProjectItemHolder(View itemView,int viewType) {
                super(itemView);
                init(itemView,viewType);
            }



            /**
             * Types 6, 4, 12, 15 and 14 each have their own small layout. Every other type is
             * treated as a full action row.
             */
            private void init(View itemview,int viewType) {
                if(viewType == 6){
                    name=itemview.findViewById(R.id.name);
                    actionnum=itemview.findViewById(R.id.actionnum);
                    main=itemview.findViewById(R.id.main);
                    line=itemview.findViewById(R.id.line);
                    levelimg=itemview.findViewById(R.id.levelimg);

                }else if(viewType == 4){
                    none=itemview.findViewById(R.id.none);
                }else if(viewType == 12){
                    more=itemview.findViewById(R.id.more);
                }else if(viewType == 15){
                    // itemView is the base-class field that super(itemView) set before init ran,
                    // so it refers to the same view as itemview.
                    showmore=itemView.findViewById(R.id.showmore);

                }else if(viewType == 14){
                    toptext=itemview.findViewById(R.id.toptext);
                    bottomtext=itemview.findViewById(R.id.bottomtext);

                }else {
                    other=itemview.findViewById(R.id.other);
                    desc=itemview.findViewById(R.id.desc);
                    title=itemview.findViewById(R.id.title);
                    // actionnum is shared with type 6, so both layouts need a view with this id.
                    actionnum=itemview.findViewById(R.id.actionnum);
                    add_text=itemview.findViewById(R.id.add_text);
                    context_text=itemview.findViewById(R.id.context_text);
                    icon=itemview.findViewById(R.id.icon);
                    img_img=itemview.findViewById(R.id.img_img);
                    fj_img=itemview.findViewById(R.id.fj_img);
                    add_img=itemview.findViewById(R.id.add_img);
                    flagimg=itemview.findViewById(R.id.flagimg);
                    calendar_img=itemview.findViewById(R.id.calendar_img);
                    other_img=itemview.findViewById(R.id.other_img);
                    subaction_img=itemview.findViewById(R.id.subaction_img);
                    subaction_text=itemview.findViewById(R.id.subaction_text);
                    imgicon=itemview.findViewById(R.id.imgicon);

                    // Only type 2 reads R.id.iah_swipe_layout as a MySwipeLayout2. Other types
                    // read the same id as a RelativeLayout. Each layout's view with that id must
                    // match the field type, or the assignment throws ClassCastException.
                    if(viewType == 2){
                        iahSwipeLayout=itemview.findViewById(R.id.iah_swipe_layout);
                        other2=itemview.findViewById(R.id.other2);
                        middle2=itemview.findViewById(R.id.middle2);
                        name2=itemview.findViewById(R.id.name2);

                    }else{
                        iahSwipeLayout2=itemview.findViewById(R.id.iah_swipe_layout);
                        name=itemview.findViewById(R.id.name);
                    }
                    middle=itemview.findViewById(R.id.middle);
                    done=itemview.findViewById(R.id.done);

                    line=itemview.findViewById(R.id.line);
                    lin=itemview.findViewById(R.id.lin);
                    check=itemview.findViewById(R.id.check);
                    flag=itemview.findViewById(R.id.flag);
                    img=itemview.findViewById(R.id.img);
                    top=itemview.findViewById(R.id.top);
                    contact=itemview.findViewById(R.id.contact);
                    contact1=itemview.findViewById(R.id.contact1);
                    contact2=itemview.findViewById(R.id.contact2);
                    contact3=itemview.findViewById(R.id.contact3);
                    contact4=itemview.findViewById(R.id.contact4);
                    contact5=itemview.findViewById(R.id.contact5);
                    background1=itemview.findViewById(R.id.background1);
                    background3=itemview.findViewById(R.id.background3);
                    background5=itemview.findViewById(R.id.background5);
                    text1=itemview.findViewById(R.id.text1);
                    text3=itemview.findViewById(R.id.text3);
                    text5=itemview.findViewById(R.id.text5);
                    peo1=itemview.findViewById(R.id.peo1);
                    peo3=itemview.findViewById(R.id.peo3);
                    peo5=itemview.findViewById(R.id.peo5);


                }


            }
        }
    }
}
