/*
 * Shows a flat list of ProjectListBean rows as a collapsible tree. A bean with isClass 1, or any
 * other bean whose fpid is "0", has as parent the class 1 bean whose id equals its fid; any other
 * bean has as parent the class 2 bean whose id equals its fpid. A row is hidden while its direct
 * parent is closed, and closing a row through its arrow area also closes every descendant via
 * setCloseItem. Taps and long presses on the arrow area and on the row body are passed by position
 * to OnChildListener and OnChildLongListener. The open state is flipped on the bean before the
 * callback, and the adapter calls no notify method itself.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.bean.ProjectListBean;

import java.util.List;

/**
 * 项目分类 全部列表
 */
public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ProjectListHolder> {

    /**
     * Each instance shows the list passed to its own constructor.
     */
    private List<ProjectListBean> plist;
    /**
     * Set from the first parent in onCreateViewHolder and used for inflation.
     */
    private Context mContext;
    private OnChildListener onChildListener;
    private OnChildLongListener onChildLongListener;


    public ProjectListAdapter(List<ProjectListBean> plist) {
        this.plist = plist;
    }

    public void setOnChildListener(OnChildListener onChildListener) {
        this.onChildListener = onChildListener;
    }

    public void setOnChildLongListener(OnChildLongListener onChildLongListener) {
        this.onChildLongListener = onChildLongListener;
    }

    @NonNull
    @Override
    public ProjectListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (mContext == null)
            mContext = viewGroup.getContext();

        // Inflated without a parent, so the root's layout_ size attributes are not resolved
        // against the RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.projectlist_item, null);

        return new ProjectListHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectListHolder projectListHolder, int i) {

        // The shared listeners are attached on every bind and the position is stored as the tag.
        // Handlers read that index back, so it is the position at the last bind.
        projectListHolder.checkR.setOnClickListener(onClickListener);
        projectListHolder.item.setOnClickListener(onClickListener);
        projectListHolder.checkR.setOnLongClickListener(onLongClickListener);
        projectListHolder.item.setOnLongClickListener(onLongClickListener);

        projectListHolder.checkR.setTag(i);
        projectListHolder.item.setTag(i);

        ProjectListBean pb = plist.get(i);

        projectListHolder.name.setText(pb.getName());
        projectListHolder.id.setText(pb.getId());
        projectListHolder.img.setImageResource(pb.getIcon());

        // Class 2 rows are tinted with their own colour, or grey when status is 9, and show the
        // hide and stop marks when flagged; other rows are untinted and never show those marks.
        if (pb.getIsClass() == 2) {
            if (pb.getStatus() == 9) {
                projectListHolder.img.setColorFilter(0xffBDBDBD);
            } else {
                projectListHolder.img.setColorFilter(pb.getColor());
            }
            projectListHolder.check.setVisibility(View.GONE);
            if (pb.isHide()) {
                projectListHolder.hide.setVisibility(View.VISIBLE);
                projectListHolder.hide.setColorFilter(0xffBDBDBD);
            } else {
                projectListHolder.hide.setVisibility(View.GONE);
            }
            if (pb.isStop()) {
                projectListHolder.stop.setVisibility(View.VISIBLE);
                projectListHolder.stop.setColorFilter(0xffBDBDBD);
            } else {
                projectListHolder.stop.setVisibility(View.GONE);
            }
        } else {
            projectListHolder.img.setColorFilter(0);
            projectListHolder.check.setVisibility(View.VISIBLE);
            projectListHolder.hide.setVisibility(View.GONE);
            projectListHolder.stop.setVisibility(View.GONE);
        }
        // The arrow points up for an open row and down for a closed one.
        if (pb.isOpenFolder()) {
            projectListHolder.check.setImageResource(R.mipmap.baseline_arrow_drop_up_black_24dp);
        } else {
            projectListHolder.check.setImageResource(R.mipmap.baseline_arrow_drop_down_black_24dp);
        }
        // Overrides the arrow visibility set above: the arrow shows only when isNext is true,
        // whatever the class.
        if (pb.isNext()) {
            projectListHolder.check.setVisibility(View.VISIBLE);
        } else {
            projectListHolder.check.setVisibility(View.GONE);
        }

        //判断是否隐藏
        projectListHolder.checkR.setVisibility(View.VISIBLE);
        // Both parts are reset to visible first because the holder may come from a hidden row. The
        // scan below hides them only when the direct parent is found closed; a row with no
        // matching parent stays visible.
        projectListHolder.item.setVisibility(View.VISIBLE);
        // The scan stops at the first bean that fits the parent rule. Only the direct parent is
        // checked, and deeper rows stay hidden because setCloseItem closes the levels in between.
        for (ProjectListBean item : plist) {
            if (pb.getIsClass() == 1) {
                if (item.getIsClass() == 1 && item.getId().equals(pb.getFid())) {
                    if (!item.isOpenFolder()) {
                        projectListHolder.item.setVisibility(View.GONE);
                        projectListHolder.checkR.setVisibility(View.GONE);
                    }
                    break;
                }
            } else {
                if ("0".equals(pb.getFpid())) {
                    if (item.getIsClass() == 1 && item.getId().equals(pb.getFid())) {
                        if (!item.isOpenFolder()) {
                            projectListHolder.item.setVisibility(View.GONE);
                            projectListHolder.checkR.setVisibility(View.GONE);
                        }
                        break;
                    }

                } else {
                    if (item.getIsClass() == 2 && item.getId().equals(pb.getFpid())) {
                        if (!item.isOpenFolder()) {
                            projectListHolder.item.setVisibility(View.GONE);
                            projectListHolder.checkR.setVisibility(View.GONE);
                        }
                        break;
                    }

                }
            }
        }

        //填充项目分类列表状态
        switch (pb.getLevel()) {
            // Level n shows the first n indent blocks: 0 shows none, 2 shows dis1 and dis2, and
            // any value outside 0 to 3, including 4 or a negative, shows all four.
            case 0:
                projectListHolder.dis1.setVisibility(View.GONE);
                projectListHolder.dis2.setVisibility(View.GONE);
                projectListHolder.dis3.setVisibility(View.GONE);
                projectListHolder.dis4.setVisibility(View.GONE);
                break;
            case 1:
                projectListHolder.dis1.setVisibility(View.VISIBLE);
                projectListHolder.dis2.setVisibility(View.GONE);
                projectListHolder.dis3.setVisibility(View.GONE);
                projectListHolder.dis4.setVisibility(View.GONE);
                break;
            case 2:
                projectListHolder.dis1.setVisibility(View.VISIBLE);
                projectListHolder.dis2.setVisibility(View.VISIBLE);
                projectListHolder.dis3.setVisibility(View.GONE);
                projectListHolder.dis4.setVisibility(View.GONE);
                break;
            case 3:
                projectListHolder.dis1.setVisibility(View.VISIBLE);
                projectListHolder.dis2.setVisibility(View.VISIBLE);
                projectListHolder.dis3.setVisibility(View.VISIBLE);
                projectListHolder.dis4.setVisibility(View.GONE);
                break;

            default:
                projectListHolder.dis1.setVisibility(View.VISIBLE);
                projectListHolder.dis2.setVisibility(View.VISIBLE);
                projectListHolder.dis3.setVisibility(View.VISIBLE);
                projectListHolder.dis4.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return plist.size();
    }

    /**
     * Marks every descendant of the given id closed. For a class 1 parent the children are beans
     * whose fid matches; otherwise they are beans whose fpid matches. Each closed child recurses
     * with its own id and class. Example: closing class 1 bean A closes class 2 bean B with fid A,
     * then any C with fpid B.
     */
    private void setCloseItem(String fid, int itemclass) {
        for (ProjectListBean item : plist) {
            if (itemclass == 1) {
                if (fid.equals(item.getFid())) {
                    item.setOpenFolder(false);
                    setCloseItem(item.getId(), item.getIsClass());
                }
            } else {
                if (fid.equals(item.getFpid())) {
                    item.setOpenFolder(false);
                    setCloseItem(item.getId(), item.getIsClass());
                }
            }
        }

    }

    /**
     * Shared by every row; the view id tells the arrow area from the row body.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = (int) view.getTag();
            switch (view.getId()) {
                case R.id.checkR:
                    ProjectListBean pb = plist.get(index);

                    // The open state flips first, and descendants are closed only when the row
                    // ends up closed. onChildListener must be set before a tap.
                    pb.setOpenFolder(!pb.isOpenFolder());

                    if (!pb.isOpenFolder()) {
                        setCloseItem(pb.getId(), pb.getIsClass());
                    }
                    onChildListener.onCheck(index);

                    break;
                case R.id.item:
                    // A body tap only forwards the index and leaves the open state unchanged.
                    onChildListener.onItem(index);


                    break;

            }
        }
    };

    /**
     * Long presses go to the separate long listener, split by the same view ids.
     */
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            int index = (int) view.getTag();
            switch (view.getId()) {
                case R.id.checkR:
                    onChildLongListener.onCheck(index);

                    break;
                case R.id.item:
                    onChildLongListener.onItem(index);
                    break;

            }
            // Consumed, so releasing after a long press does not also fire the click listener.
            return true;
        }
    };


    @Override
    public long getItemId(int i) {
        // The id is the position, so it changes whenever rows move.
        return i;
    }

    /**
     * Every row uses the same layout, so each holder looks up all views.
     */
    class ProjectListHolder extends RecyclerView.ViewHolder {
        private TextView name, id;
        private ImageView img, check, hide, stop;
        private LinearLayout item;
        private RelativeLayout dis1, dis2, dis3, dis4;
        private RelativeLayout checkR;

        public ProjectListHolder(@NonNull View v) {
            super(v);
            init(v);
        }

        private void init(View view) {
            name = view.findViewById(R.id.name);
            id = view.findViewById(R.id.id);
            img = view.findViewById(R.id.img);
            check = view.findViewById(R.id.check);
            hide = view.findViewById(R.id.hide);
            stop = view.findViewById(R.id.stop);


            item = view.findViewById(R.id.item);
            dis1 = view.findViewById(R.id.dis1);
            dis2 = view.findViewById(R.id.dis2);
            dis3 = view.findViewById(R.id.dis3);
            dis4 = view.findViewById(R.id.dis4);

            checkR = view.findViewById(R.id.checkR);

        }
    }

    /**
     * onCheck receives arrow-area taps and onItem receives body taps, each with the position from
     * the last bind.
     */
    public interface OnChildListener {
        void onCheck(int index);

        void onItem(int index);
    }

    public interface OnChildLongListener {
        void onCheck(int index);

        void onItem(int index);
    }


}
