package com.example.wegoal.ui.home.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.wegoal.R;
import com.example.wegoal.dialog.ContractedTimeSelectDialog2;
import com.example.wegoal.dialog.ContractedTimeSelectDialog3;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.adapter.HomeAdapter;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.MyImageView4;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.view.swipe.MySwipeLayout2;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen showing schedule items from a fixed 1000-item window, scrolled from a very large
 * virtual position range.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ContractedTimeSelectDialog2.OnItemClick,
        ContractedTimeSelectDialog3.OnItemClick {

    /**
     * Static, so these hold the most recent values across all HomeFragment instances, and the
     * tasks below read them.
     */
    private static List<ScheduleItemBean> mScheduleItemBeans;
    private static HomeAdapter mHomeAdapter;

    private ProgressDialog progressDialog;
    private static HomeActivity mHomeActivity;
    private static MyLinearLayoutManager linearLayoutManager;
    private RecyclerView recycler;

    class MyAsyncTaskByAction extends AsyncTask<Long, Void, Integer> {

        @Override
        protected Integer doInBackground(Long... value) {
            return DataUtil.createActionData(value[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer l) {
            super.onPostExecute(l);
            // The ring is refreshed only when createActionData returns a positive count.
            if (l > 0) {
                // Map the first visible adapter position onto the 1000-item ring of schedule items
                int start_pos = 500 + linearLayoutManager.findFirstVisibleItemPosition()-(Integer.MAX_VALUE/2);
                start_pos = start_pos%1000;
                if(start_pos<0){
                    start_pos += 1000;
                }
                List<ScheduleItemBean> scheduleItemBeans = SQL.getInstance().getNextScheduleItemListByScheduleItem(mScheduleItemBeans.get(start_pos));
                // Rewrites the 499 ring slots after start_pos with the items that follow it,
                // wrapping past index 999 back to 0. Slot start_pos itself is left unchanged.
                for (int i = 1; i < 500; i++) {
                    try {
                        if((i + start_pos)>=1000){
                            mScheduleItemBeans.set(i+start_pos-1000, scheduleItemBeans.get(i - 1));
                        }else {
                            mScheduleItemBeans.set(i+start_pos, scheduleItemBeans.get(i - 1));
                        }
                    }catch (Exception e){
                        mScheduleItemBeans.add(scheduleItemBeans.get(i - 1));
                    }
                }
                mHomeAdapter.notifyDataSetChanged();
            }
        }
    }

    class MyAsyncTaskByTop extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Only the data is rebuilt here; the adapter is not notified by this task.
            DataUtil.createWeekData(mHomeActivity, false);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    class MyAsyncTaskByBottom extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            DataUtil.createWeekData(mHomeActivity, true);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    class MyAsyncTask extends AsyncTask<String, Void, HomeAdapter> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected HomeAdapter doInBackground(String... name) {
            long timeToNowTime = DataUtil.timeToNowTime(System.currentTimeMillis());
            List<ScheduleItemBean> scheduleItemList1 = new ArrayList<>();
            List<ScheduleItemBean> scheduleItemByTime = SQL.getInstance().getScheduleItemByTime(timeToNowTime);
            List<ScheduleItemBean> scheduleItemList = SQL.getInstance().getScheduleItemList();
            try {
                // Takes 500 items on each side of the count of items up to now, for 1000 in all.
                // That matches the 1000-slot ring used by MyAsyncTaskByAction, and index 500 is
                // the first item at or after now.
                scheduleItemList1 = scheduleItemList.subList(scheduleItemByTime.size() - 500,
                        scheduleItemByTime.size() + 500);

                // subList returns a view backed by scheduleItemList, so later set calls on
                // mScheduleItemBeans write through to it.
                mScheduleItemBeans = scheduleItemList1;
            } catch (IndexOutOfBoundsException e) {
                UserSharedPreferences.clear();
                Intent mIntent = new Intent(mHomeActivity, HomeActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
            }

            // On the exception path mScheduleItemBeans keeps whatever value it held before this
            // task ran.
            return new HomeAdapter(mHomeActivity, mScheduleItemBeans);
        }

        @Override
        protected void onPostExecute(HomeAdapter homeAdapter) {
            super.onPostExecute(homeAdapter);
            mHomeAdapter = homeAdapter;
            recycler.setAdapter(mHomeAdapter);
            // Starts in the middle of the int range so the list can scroll both ways.
            // MyAsyncTaskByAction maps this position to ring slot 500, the same centre item chosen
            // above.
            linearLayoutManager.scrollToPosition(Integer.MAX_VALUE / 2);
            // Runs only after the adapter is attached, so the listeners see the new adapter.
            addOtherListener();
        }
    }

    class MyAsyncTask2 extends AsyncTask<String, Void, ProjectAdapter> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ProjectAdapter doInBackground(String... name) {
            try {
                // Waits 300 ms before changeList. An interrupt is only logged, and changeList
                // still runs.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            changeList();
            return null;
        }

        @Override
        protected void onPostExecute(ProjectAdapter homeAdapter) {
            // progressDialog belongs to the activity and is dismissed on the UI thread once
            // changeList has returned.
            mHomeActivity.progressDialog.dismiss();
            super.onPostExecute(homeAdapter);
        }
    }

    public static class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectItemHolder> implements View.OnClickListener {
        private List<ProjectItemBean> data;
        private OnItemClickListener mOnItemClickListener;
        private OnSwipeListener onSwipeListener;

        private MySwipeLayout2 dynamicSwipeLayout;

        @Override
        public int getItemCount() {
            // data must be non-null before the adapter is attached.
            return data.size();
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until a listener is set.
            if (mOnItemClickListener == null) return;
            // Every view that uses this listener must carry an Integer tag under R.id.week_index,
            // or the cast or unboxing throws.
            int position = (int) v.getTag(R.id.week_index);
            switch (v.getId()) {
                case R.id.check:
                    mOnItemClickListener.onIcon(position);
                    break;
                case R.id.flag:
                    mOnItemClickListener.onFlag(position);
                    break;
                case R.id.iah_swipe_layout:
                    mOnItemClickListener.onProject(position);
                    break;
                case R.id.lin:
                    mOnItemClickListener.onAction(position);
                    break;
                default:
                    break;
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
            this.onSwipeListener = onSwipeListener;
        }

        public void closeSwipeLayout() {
            // Resets only an open swipe layout, so calling this with nothing open has no effect.
            if (dynamicSwipeLayout != null && dynamicSwipeLayout.isOpen()) {
                dynamicSwipeLayout.reset();
            }
        }

        public interface OnItemClickListener {
            void onProject(int position);

            void onAction(int position);

            void onFlag(int position);

            void onIcon(int position);
        }

        public interface OnItemLongClickListener {
            void onActionLong(int position);
        }

        public interface OnSwipeListener {
            void onOpenLeft(int position);

            void onOpenRight(int position);
        }

        class ProjectItemHolder extends RecyclerView.ViewHolder {
            private TextView other;
            private TextView desc;
            private TextView title;
            private TextView other2;
            private TextView right;
            private TextView actionnum;
            private TextView add_text;
            private TextView context_text;
            private TextView name2;
            private ImageView icon;
            private ImageView img_img;
            private ImageView fj_img;
            private ImageView add_img;
            private ImageView flagimg;
            private ImageView calendar_img;
            private ImageView other_img;
            private ImageView imgicon;
            private ImageView subaction_img;
            private TextView subaction_text;
            private LinearLayout middle2;
            private LinearLayout line;
            private LinearLayout lin;
            private LinearLayout middle;
            private RelativeLayout top;
            private RelativeLayout check;
            private RelativeLayout flag;
            private RelativeLayout img;
            private MySwipeLayout2 iahSwipeLayout;
            private RelativeLayout iahSwipeLayout2;
            private RelativeLayout contact;
            private RelativeLayout contact1;
            private RelativeLayout contact2;
            private RelativeLayout contact3;
            private RelativeLayout contact4;
            private RelativeLayout contact5;
            private TextView name;
            private RelativeLayout done;
            private MyImageView4 peo1;
            private MyImageView4 peo3;
            private MyImageView4 peo5;
            private ImageView background1;
            private ImageView background3;
            private ImageView background5;
            private TextView text1;
            private TextView text3;
            private TextView text5;

            public ProjectItemHolder(View itemView, int viewType) {
                super(itemView);
                init(itemView, viewType);
            }

            private void init(View itemView, int viewType) {
                other = (TextView) itemView.findViewById(R.id.other);
                desc = (TextView) itemView.findViewById(R.id.desc);
                title = (TextView) itemView.findViewById(R.id.title);
                right = (TextView) itemView.findViewById(R.id.right);
                actionnum = (TextView) itemView.findViewById(R.id.actionnum);
                add_text = (TextView) itemView.findViewById(R.id.add_text);
                context_text = (TextView) itemView.findViewById(R.id.context_text);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                img_img = (ImageView) itemView.findViewById(R.id.img_img);
                fj_img = (ImageView) itemView.findViewById(R.id.fj_img);
                add_img = (ImageView) itemView.findViewById(R.id.add_img);
                flagimg = (ImageView) itemView.findViewById(R.id.flagimg);
                calendar_img = (ImageView) itemView.findViewById(R.id.calendar_img);
                other_img = (ImageView) itemView.findViewById(R.id.other_img);
                subaction_img = (ImageView) itemView.findViewById(R.id.subaction_img);
                subaction_text = (TextView) itemView.findViewById(R.id.subaction_text);
                imgicon = (ImageView) itemView.findViewById(R.id.imgicon);
                // View type 2 finds a MySwipeLayout2 under iah_swipe_layout, while other types
                // find a RelativeLayout under the same id. Fields that belong to the other type
                // stay null.
                if (viewType == 2) {
                    iahSwipeLayout = (MySwipeLayout2) itemView.findViewById(R.id.iah_swipe_layout);
                    other2 = (TextView) itemView.findViewById(R.id.other2);
                    middle2 = (LinearLayout) itemView.findViewById(R.id.middle2);
                    name2 = (TextView) itemView.findViewById(R.id.name2);
                } else {
                    iahSwipeLayout2 = (RelativeLayout) itemView.findViewById(R.id.iah_swipe_layout);
                    name = (TextView) itemView.findViewById(R.id.name);
                }
                middle = (LinearLayout) itemView.findViewById(R.id.middle);
                done = (RelativeLayout) itemView.findViewById(R.id.done);
                line = (LinearLayout) itemView.findViewById(R.id.line);
                lin = (LinearLayout) itemView.findViewById(R.id.lin);
                check = (RelativeLayout) itemView.findViewById(R.id.check);
                top = (RelativeLayout) itemView.findViewById(R.id.top);
                flag = (RelativeLayout) itemView.findViewById(R.id.flag);
                img = (RelativeLayout) itemView.findViewById(R.id.img);
                contact = (RelativeLayout) itemView.findViewById(R.id.contact);
                contact1 = (RelativeLayout) itemView.findViewById(R.id.contact1);
                contact2 = (RelativeLayout) itemView.findViewById(R.id.contact2);
                contact3 = (RelativeLayout) itemView.findViewById(R.id.contact3);
                contact4 = (RelativeLayout) itemView.findViewById(R.id.contact4);
                contact5 = (RelativeLayout) itemView.findViewById(R.id.contact5);
                background1 = (ImageView) itemView.findViewById(R.id.background1);
                background3 = (ImageView) itemView.findViewById(R.id.background3);
                background5 = (ImageView) itemView.findViewById(R.id.background5);
                text1 = (TextView) itemView.findViewById(R.id.text1);
                text3 = (TextView) itemView.findViewById(R.id.text3);
                text5 = (TextView) itemView.findViewById(R.id.text5);
                peo1 = (MyImageView4) itemView.findViewById(R.id.peo1);
                peo3 = (MyImageView4) itemView.findViewById(R.id.peo3);
                peo5 = (MyImageView4) itemView.findViewById(R.id.peo5);
            }
        }
    }
}
