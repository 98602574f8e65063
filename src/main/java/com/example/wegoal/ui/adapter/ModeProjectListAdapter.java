/*
 * Renders ProjectListBean rows into the same modeperspectivelist_item layout as the perspective
 * list. It tints the icon with a colour from Config.color, always shows the on/off switch and
 * never shows the description row. Taps on a row's switch area go through one shared click
 * listener, which reads the row position from checkR's tag and passes it to
 * OnChildListener.onCheck.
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
import com.example.wegoal.utils.Config;

import java.util.List;

public class ModeProjectListAdapter extends RecyclerView.Adapter<ModeProjectListAdapter.ProjectListHolder> {
    private Context mContext;
    /**
     * Each instance shows the list passed to its own constructor.
     */
    private List<ProjectListBean> plist;

    private OnChildListener onChildListener;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // setOnChildListener must have been called first, since the listener is used directly;
            // the position is the one tagged at the last bind.
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.checkR:
                    onChildListener.onCheck(position);
                    break;
            }
        }
    };

    public ModeProjectListAdapter(List<ProjectListBean> list) {
        plist = list;
    }

    public void setOnChildListener(OnChildListener onChildListener) {
        this.onChildListener = onChildListener;
    }

    @Override
    public ProjectListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View v = LayoutInflater.from(mContext).inflate(R.layout.modeperspectivelist_item, null);
        ProjectListHolder viewHolder = new ProjectListHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ProjectListHolder holder, int position) {
        // Both are reset on each bind because holders are reused for other positions.
        holder.checkR.setOnClickListener(onClickListener);
        holder.checkR.setTag(position);


        ProjectListBean pl = plist.get(position);
        holder.name.setText(pl.getName());
        holder.id.setText(pl.getId());
        // getIcon is used as an index into Config.color here, not as a drawable id, so it must lie
        // within that array's bounds.
        holder.img.setColorFilter(Config.color[pl.getIcon()]);
        holder.checkR.setVisibility(View.VISIBLE);
        // Status 0 shows the off image; any other status shows the on image.
        if (pl.getStatus() == 0) {
            holder.check.setImageResource(R.mipmap.switch_off);
        } else {
            holder.check.setImageResource(R.mipmap.switch_on);
        }

        // Hidden on every bind, so desc is never filled in by this adapter.
        holder.dR.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return plist.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnChildListener {
        void onCheck(int position);
    }

    class ProjectListHolder extends RecyclerView.ViewHolder {
        private TextView name, id, desc;
        private ImageView img, check;
        private RelativeLayout checkR, dR;

        public ProjectListHolder(View view) {
            super(view);
            init(view);
        }

        private void init(View view) {
            name = (TextView) view.findViewById(R.id.name);
            id = (TextView) view.findViewById(R.id.id);
            desc = (TextView) view.findViewById(R.id.desc);
            img = (ImageView) view.findViewById(R.id.img);
            check = (ImageView) view.findViewById(R.id.check);
            checkR = (RelativeLayout) view.findViewById(R.id.checkR);
            dR = (RelativeLayout) view.findViewById(R.id.dR);
        }
    }
}
