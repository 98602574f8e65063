/*
 * Binds a caller-owned list of ProjectItemBean to rows inflated from batchaction_list, each row
 * showing the bean's name and icon. A tap reports the row's current adapter position to the
 * registered OnItemClickListener; the adapter itself keeps no selection state.
 */
package com.example.wegoal.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.ui.home.bean.ProjectItemBean;

import java.util.List;

/**
 * 批量编辑的行动列表：每行显示选中图标和行动名称，点击一行回调OnItemClickListener.onAction(位置)；
 * 选中状态由调用方改行的图标后notifyDataSetChanged
 */
public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ActionHolder> {
    private Activity mActivity;
    private List<ProjectItemBean> actionBeans;
    private OnItemClickListener mOnItemClickListener;

    public ActionAdapter(Activity activity, List<ProjectItemBean> list) {
        mActivity = activity;
        actionBeans = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Implemented by the caller; it receives the index into the list passed to the constructor.
     */
    public interface OnItemClickListener {
        void onAction(int position);
    }

    @Override
    public ActionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.batchaction_list, parent, false);
        return new ActionHolder(v);
    }

    @Override
    public void onBindViewHolder(final ActionHolder holder, int position) {
        ProjectItemBean bean = actionBeans.get(position);
        holder.name.setText(bean.getName());
        // getIcon is used as a drawable resource id, so every bean needs a valid one.
        holder.icon.setImageResource(bean.getIcon());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so a row
                // that moved after binding reports where it is now. NO_POSITION, seen while a row
                // is being removed or layout is pending, is ignored.
                int index = holder.getAdapterPosition();
                if (mOnItemClickListener != null && index != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onAction(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return actionBeans == null ? 0 : actionBeans.size();
    }

    class ActionHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView icon;

        ActionHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            icon = itemView.findViewById(R.id.icon);
        }
    }
}
