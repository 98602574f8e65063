/*
 * Backs a RecyclerView of ProjectItemBean rows in two layouts, chosen per row by the bean's
 * isAction value. Value 1 gives a batch-edit row with a name and a toggle icon. Any other value
 * gives a list row with a name, a count, an indent built from repeated level views and an optional
 * bottom line. The same value drives getItemViewType, onCreateViewHolder, the holder's view lookup
 * and onBindViewHolder. A long press hands the holder to the drag listener, and moves come back
 * through onItemMove, which reorders the shared list in place.
 */
package com.example.wegoal.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.utils.recyclerviewHelper.IItemTouchHelperAdapter;
import com.example.wegoal.utils.recyclerviewHelper.IItemTouchHelperViewHolder;
import com.example.wegoal.utils.recyclerviewHelper.OnStartDragListener;

import java.util.Collections;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ItemViewHolder> implements IItemTouchHelperAdapter {
    /**
     * Read at bind time, so set it before rows are bound; rows bound while it is null get no icon
     * click handler.
     */
    private OnClickSwitchListener mOnClickSwitchListener;

    private Context mContext;

    /**
     * Held by reference, so drags and icon toggles change the caller's list.
     */
    private List<ProjectItemBean> actionBeans;

    private final OnStartDragListener mDragListener;

    public MyAdapter(List<ProjectItemBean> list, OnStartDragListener dragListener) {
        actionBeans = list;
        mDragListener = dragListener;
    }

    //获取数据
    public List<ProjectItemBean> getmList() {
        return actionBeans;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (mContext == null)
            mContext = viewGroup.getContext();
        View v;
        switch (type) {
            case 1:
                //批量编辑
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.batchaction_list, viewGroup, false);
                break;
            default:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_project_list4, viewGroup, false);
                break;
        }
        // The type is passed on so the holder looks up only the views that exist in the layout
        // just inflated.
        return new ItemViewHolder(v, type);
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the switch in onBindViewHolder, which branches on the same value; a holder
        // built for one kind has null fields for the other kind's views.
        return actionBeans.get(position).getIsAction();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ProjectItemBean item = actionBeans.get(position);
        switch (item.getIsAction()) {
            case 1:
                holder.name.setText(item.getName());
                if (item.getIsAction() == 1) {
                    holder.name.setTextColor(0xff212121);
                } else {
                    holder.name.setTextColor(0xffBDBDBD);
                }
                holder.icon.setImageResource(item.getIcon());
                if (mOnClickSwitchListener != null) {

                    // The holder is stored on the icon and its adapter position is read at tap
                    // time, so the toggle still reaches the right bean after rows have been
                    // dragged.
                    holder.icon.setTag(holder);
                    holder.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int index = ((ItemViewHolder) view.getTag()).getAdapterPosition();
                            // NO_POSITION occurs while the row is being removed or the data awaits
                            // a new layout; the tap is then dropped.
                            if (index == RecyclerView.NO_POSITION) {
                                return;
                            }
                            // A checked icon becomes unchecked and reports false; any other icon
                            // becomes checked and reports true. Only the bean's icon resource is
                            // changed here.
                            if (actionBeans.get(index).getIcon() == R.mipmap.baseline_check_circle_black_18) {
                                actionBeans.get(index).setIcon(R.mipmap.baseline_radio_button_unchecked_black_18);
                                mOnClickSwitchListener.onClick(index, false);
                            } else {
                                actionBeans.get(index).setIcon(R.mipmap.baseline_check_circle_black_18);
                                mOnClickSwitchListener.onClick(index, true);
                            }
                        }
                    });
                }

                holder.itemView.setTag(holder);
                // A long press on a batch-edit row starts a drag; returning false leaves the event
                // unconsumed.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ItemViewHolder ihoder = (ItemViewHolder) v.getTag();
                        mDragListener.onStartDrag(ihoder);
                        return false;
                    }
                });
                break;
            default:
                holder.name.setText(item.getName());
                // A zero count shows an empty label rather than 0.
                if (item.getCount() == 0) {
                    holder.actionnum.setText("");
                } else {
                    holder.actionnum.setText(String.valueOf(item.getCount()));
                }
                //对齐线 下一条类型为6 的话 显示
                if (position < actionBeans.size() - 1) {
                    if (actionBeans.get(position + 1).getIsAction() == 6) {
                        holder.line.setVisibility(View.VISIBLE);
                    } else {
                        holder.line.setVisibility(View.GONE);
                    }
                } else {
                    holder.line.setVisibility(View.GONE);
                }

                if (item.getLevel() == 0) {
                    holder.levelimg.setVisibility(View.GONE);
                } else {
                    holder.levelimg.setVisibility(View.VISIBLE);

                    //填充linearlayout 根据item级别来定下划线数量

                    holder.levelimg.removeAllViews();
                    // A recycled holder keeps its old children, so they are cleared first; then
                    // one levelimg view is added per level, e.g. three for level 3.
                    for (int i = 0; i < item.getLevel(); i++) {
                        View l = LayoutInflater.from(mContext).inflate(R.layout.levelimg, null);
                        holder.levelimg.addView(l);
                    }
                }

                break;
        }


    }

    @Override
    public int getItemCount() {
        return actionBeans == null ? 0 : actionBeans.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Collections.swap exchanges the two entries, which equals a move only for adjacent
        // positions, as reported step by step during a drag.
        Collections.swap(actionBeans, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }


    /**
     * Fills only the fields for its row kind: type 1 finds name and icon, other types find name,
     * count, main, line and the level container, leaving the rest null.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {
        // 批量编辑
        private TextView name;
        private ImageView icon;

        //项目分类列表 项目名
        private TextView actionnum;
        private LinearLayout main;
        private LinearLayout levelimg;
        private LinearLayout line;

        ItemViewHolder(View itemView, int type) {
            super(itemView);
            switch (type) {
                case 1:
                    name = itemView.findViewById(R.id.name);
                    icon = itemView.findViewById(R.id.icon);
                    break;
                default:
                    name = itemView.findViewById(R.id.name);
                    actionnum = itemView.findViewById(R.id.actionnum);
                    main = itemView.findViewById(R.id.main);
                    line = itemView.findViewById(R.id.line);
                    levelimg = itemView.findViewById(R.id.levelimg);
                    break;
            }

        }

        @Override
        public void onItemSelected() {
            // Lifts the row while it is dragged; onItemClear sets it back to zero.
            itemView.setTranslationZ(10f);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0f);
        }

    }


    public interface OnClickSwitchListener {
        void onClick(int position, boolean checked);
    }

    public void setOnClickSwitchListener(OnClickSwitchListener onClickSwitchListener) {
        this.mOnClickSwitchListener = onClickSwitchListener;
    }

}
