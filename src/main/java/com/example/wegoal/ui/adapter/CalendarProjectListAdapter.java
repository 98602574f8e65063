/*
 * Shows the phone's calendars as rows from modeperspectivelist_item, each with the calendar's icon
 * tinted by its color and a show/hide switch image. A tap on the switch area reports the row's
 * position, taken from the view tag, to OnChildListener. The switch image is derived only from the
 * bean's display string, so the listener must change that string and refresh the adapter for the
 * image to flip.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.bean.ProjectListBean;

import java.util.List;

/**
 * 手机日历的列表：每行一个日历(图标染成它的颜色)和是否显示的开关，
 * 点开关回调OnChildListener.onCheck(位置)。显示状态"1"、"3"为开
 */
public class CalendarProjectListAdapter extends RecyclerView.Adapter<CalendarProjectListAdapter.ProjectListHolder> {
    private Context mContext;
    private List<ProjectListBean> plist;
    private OnChildListener onChildListener;

    /**
     * Shared by all rows; the position comes from the tag set in onBindViewHolder, not from the
     * view's place on screen.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onChildListener != null) {
                onChildListener.onCheck((int) v.getTag());
            }
        }
    };

    public CalendarProjectListAdapter(List<ProjectListBean> list) {
        plist = list;
    }

    public void setOnChildListener(OnChildListener onChildListener) {
        this.onChildListener = onChildListener;
    }

    public interface OnChildListener {
        void onCheck(int position);
    }

    @Override
    public ProjectListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View v = LayoutInflater.from(mContext).inflate(R.layout.modeperspectivelist_item, parent, false);
        return new ProjectListHolder(v);
    }

    @Override
    public void onBindViewHolder(ProjectListHolder holder, int position) {
        ProjectListBean pl = plist.get(position);
        holder.checkR.setOnClickListener(onClickListener);
        // The tag is reset on every bind, because recycled views keep the tag of their previous
        // row.
        holder.checkR.setTag(position);
        holder.name.setText(pl.getName());
        holder.id.setText(pl.getId());
        holder.img.setImageResource(pl.getIcon());
        // color是颜色值(Config.color中的一项)
        holder.img.setColorFilter(pl.getColor());
        holder.checkR.setVisibility(View.VISIBLE);
        // Display "0" 和 "2" 为显示（TextCalendar、DrawerView 同样读）
        if ("0".equals(pl.getDisplay()) || "2".equals(pl.getDisplay())) {
            holder.check.setImageResource(R.mipmap.switch_on);
        } else {
            holder.check.setImageResource(R.mipmap.switch_off);
        }
        holder.dR.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return plist == null ? 0 : plist.size();
    }

    class ProjectListHolder extends RecyclerView.ViewHolder {
        private TextView name, id;
        private ImageView img, check;
        private RelativeLayout checkR, dR;

        ProjectListHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            id = (TextView) view.findViewById(R.id.id);
            img = (ImageView) view.findViewById(R.id.img);
            check = (ImageView) view.findViewById(R.id.check);
            checkR = (RelativeLayout) view.findViewById(R.id.checkR);
            dR = (RelativeLayout) view.findViewById(R.id.dR);
        }
    }
}
