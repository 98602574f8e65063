/*
 * Backs a drag-to-sort RecyclerView that shows only each ProjectItemBean's name in one sort_list
 * layout. A long press passes the row's holder to the drag listener. Each step of the drag comes
 * back through onItemMove, which reorders the caller's list in place, and the holder raises its
 * elevation while dragged. getmList returns that same list, so the caller reads the new order from
 * it.
 */
package com.example.wegoal.ui.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.utils.recyclerviewHelper.IItemTouchHelperAdapter;
import com.example.wegoal.utils.recyclerviewHelper.IItemTouchHelperViewHolder;
import com.example.wegoal.utils.recyclerviewHelper.OnStartDragListener;

import java.util.Collections;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ItemViewHolder> implements IItemTouchHelperAdapter {
    private OnClickSwitchListener mOnClickSwitchListener;

    /**
     * Held by reference, so moves reorder the caller's list directly.
     */
    private List<ProjectItemBean> mList;

    private final OnStartDragListener mDragListener;

    public RecyclerViewAdapter(List<ProjectItemBean> list, OnStartDragListener dragListener) {
        mList = list;
        mDragListener = dragListener;
    }
    //获取数据
    public List<ProjectItemBean> getmList(){
        return mList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View v=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sort_list,viewGroup,false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.name.setText(mList.get(position).getName());
        final OnClickSwitchListener mOnClickSwitchListener=this.mOnClickSwitchListener;
        holder.itemView.setTag(holder);
        // Any row starts a drag on a long press; returning false leaves the event unconsumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ItemViewHolder ihoder= (ItemViewHolder) v.getTag();
                mDragListener.onStartDrag(ihoder);
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swapping equals a move only for adjacent positions, as reported step by step during a
        // drag.
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }


    class ItemViewHolder extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {
        private TextView name;

        ItemViewHolder(View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);

        }

        @Override
        public void onItemSelected() {
            // Lifts the row while it is dragged and returns it to zero when it is released.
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
