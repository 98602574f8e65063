/*
 * Fills the login screen's account drop-down from a list of UserBean, one general_itemlist row per
 * account with a grey delete icon. One shared click listener reads the row position from a view
 * tag and calls onDelete when the icon was tapped and onItem when the rest of the row was tapped.
 * Row views are recycled, so listeners are set once and position tags on every getView.
 */
package com.example.wegoal.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.cyrorel.sqllib.bean.UserBean;

import java.util.List;

/**
 * 登录页的历史账号下拉列表：每行一个账号和删除按钮。
 * 点账号回调onItem(位置)，点删除按钮回调onDelete(位置)
 */
public class UserAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<UserBean> userBeans;
    private OnItemClickListener mOnItemClickListener;

    public UserAdapter(Activity activity, List<UserBean> list) {
        mActivity = activity;
        userBeans = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItem(int position);

        void onDelete(int position);
    }

    /**
     * Shared by the row and its delete icon; the clicked view's id decides which callback runs.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener == null) {
                return;
            }
            // The position is stored under the R.id.generaltext tag key on both the row and the
            // icon.
            int position = (int) v.getTag(R.id.generaltext);
            if (v.getId() == R.id.generalimg) {
                mOnItemClickListener.onDelete(position);
            } else {
                mOnItemClickListener.onItem(position);
            }
        }
    };

    @Override
    public int getCount() {
        return userBeans == null ? 0 : userBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return userBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The icon, its tint and both listeners are set only on inflation, since recycled views
        // keep them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.general_itemlist, parent, false);
            ImageView delete = (ImageView) convertView.findViewById(R.id.generalimg);
            delete.setImageResource(R.mipmap.baseline_delete_white_24);
            delete.setColorFilter(0xff878787);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(onClickListener);
            convertView.setOnClickListener(onClickListener);
        }
        ((TextView) convertView.findViewById(R.id.generaltext)).setText(userBeans.get(position).getName());
        // The position tags are rewritten on every call, because a recycled view may now show a
        // different account.
        convertView.setTag(R.id.generaltext, position);
        convertView.findViewById(R.id.generalimg).setTag(R.id.generaltext, position);
        return convertView;
    }
}
