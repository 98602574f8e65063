/*
 * Renders ProjectListBean rows into modeperspectivelist_item cards. Each card shows a name, an id,
 * an icon resource, an on/off switch image chosen by status and an optional description, and taps
 * on a row's switch area go to an OnChildListener by position. One shared click listener serves
 * every row; it reads the position from the plain tag that each bind writes onto checkR. Rows
 * whose id is "7" or "9" have no switch, and the "7" row also hides its divider line.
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

public class ModePerspectiveListAdapter extends RecyclerView.Adapter<ModePerspectiveListAdapter.ProjectListHolder> {
    private Context mContext;
    /**
     * Each instance shows the list passed to its own constructor.
     */
    private List<ProjectListBean> plist;

    private OnChildListener onChildListener;

    /**
     * Calls onChildListener directly, so setOnChildListener must have been called before any
     * switch area can be tapped.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the position written at the last bind, set without a key, unlike the
            // keyed tags in CollectAdapter.
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.checkR:
                    onChildListener.onCheck(position);
                    break;
            }
        }
    };

    public ModePerspectiveListAdapter(List<ProjectListBean> list) {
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
        // Listener and tag are set on every bind so a reused holder reports its new position.
        holder.checkR.setOnClickListener(onClickListener);
        holder.checkR.setTag(position);

        ProjectListBean pl = plist.get(position);
        holder.name.setText(pl.getName());
        holder.id.setText(pl.getId());
        holder.img.setImageResource(pl.getIcon());
        // The switch image is only updated when the switch is shown; status 0 means off and any
        // other value means on.
        if ("7".equals(pl.getId()) || "9".equals(pl.getId())) {
            holder.checkR.setVisibility(View.GONE);
        } else {
            holder.checkR.setVisibility(View.VISIBLE);
            if (pl.getStatus() == 0) {
                holder.check.setImageResource(R.mipmap.switch_off);
            } else {
                holder.check.setImageResource(R.mipmap.switch_on);
            }
        }
        // Only an exactly empty description hides the description row.
        if ("".equals(pl.getDesc())) {
            holder.dR.setVisibility(View.GONE);
        } else {
            holder.desc.setText(pl.getDesc());
            holder.dR.setVisibility(View.VISIBLE);
        }
        if ("7".equals(pl.getId())) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return plist.size();
    }

    /**
     * Item ids are simply row positions.
     */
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
        private View line;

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
            line = view.findViewById(R.id.line);
        }
    }
}
