/*
 * Feeds a ListView of NoticeBean rows in three kinds, chosen in getView by the bean's id. An empty
 * id gives a show-more row whose tap reaches OnItemClickListener.onShowMore. Id "0" gives a row
 * naming the creator, looked up through the SQL singleton by user id, with the creation time and,
 * if different, the last change time. Any other id gives a notice row with its text on top and its
 * creation time below. Times arrive as numeric strings in seconds and are shown in the device's
 * time zone, with a morning, noon or afternoon prefix before a 12-hour hour.
 */
package com.example.wegoal.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.net.response.NoticeBean;
import com.cyrorel.sqllib.SQL;

import java.util.Date;
import java.util.List;

/**
 * 消息通知列表adapter
 */
@SuppressLint("InflateParams")
public class NoticeAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Taken from the first parent seen in getView and reused for every inflation.
     */
    private Context mContext;

    private List<NoticeBean> noticeBeanList;
    private OnItemClickListener mOnItemClickListener;
    public NoticeAdapter(List<NoticeBean> list) {
        noticeBeanList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // convertView is not reused, so each call inflates a fresh row for the bean's kind.
        View v;
        ViewHolder viewHolder;
        if (mContext == null)
            mContext = parent.getContext();

        //消息通知列表 查看更多
        NoticeBean obj = noticeBeanList.get(position);
        if ("".equals(obj.getId())) {
            v = LayoutInflater.from(mContext).inflate(R.layout.noticeitemmore, null);
            viewHolder = new ViewHolder(v, 0);
            // The adapter itself is the click listener; onClick routes by view id.
            viewHolder.showmore.setOnClickListener(this);

        } else if ("0".equals(obj.getId())) {
            v = LayoutInflater.from(mContext).inflate(R.layout.noticeitem2, null);
            viewHolder = new ViewHolder(v, 1);
            viewHolder.bottomtext.setVisibility(View.GONE);
            // The stored time is in seconds, and multiplying by 1000 gives the milliseconds Date
            // expects, e.g. "1500000000" becomes 1500000000000. A non-numeric string throws
            // NumberFormatException.
            Date date = new Date(Long.parseLong(obj.getCreateTime()) * 1000);

            int hour = date.getHours();

            String a = "";

            // Hours 13 to 23 become 1 to 11 with the afternoon prefix, 12 keeps the noon prefix,
            // and 0 to 11 keep their value with the morning prefix. Example: 15:07 gives the
            // afternoon prefix, 3, then ":7", as minutes are appended as a plain int.
            if (hour > 12) {
                a = "下午" + (hour - 12);
            } else if (hour == 12) {
                a = "中午" + hour;
            } else {
                a = "上午" + hour;
            }

            // getYear counts from 1900 and getMonth from 0, hence the +1900 and +1. The user id
            // must parse as an int.
            String text = SQL.getInstance().getContactNameByContactId(Integer.parseInt(obj.getUserId())) + " 创建于" + (date.getYear() + 1900) + "年" + (date.getMonth() + 1) + "月" + date.getDate() + "日 " + a + ":" + date.getMinutes();

            // The change time is added only when its raw string differs from the creation string.
            if (!obj.getCreateTime().equals(obj.getUpdateTime())) {
                Date date1 = new Date(Long.parseLong(obj.getUpdateTime()) * 1000);

                int hour1 = date1.getHours();

                String a1 = "";

                if (hour1 > 12) {
                    a1 = "下午" + (hour1 - 12);
                } else if (hour1 == 12) {
                    a1 = "中午" + hour1;
                } else {
                    a1 = "上午" + hour1;
                }
                text += " 最后修改于" + (date1.getYear() + 1900) + "年" + (date1.getMonth() + 1) + "月" + date1.getDate() + "日 " + a1 + ":" + date1.getMinutes();
            }

            viewHolder.toptext.setText(text);
        } else {
            v = LayoutInflater.from(mContext).inflate(R.layout.noticeitem2, null);
            viewHolder = new ViewHolder(v, 1);

            viewHolder.bottomtext.setVisibility(View.VISIBLE);
            // A notice with an empty title blanks both lines instead of showing its other fields.
            if (!"".equals(obj.getTitle())) {
                viewHolder.toptext.setText(obj.getTitle() + " " + obj.getSummary() + " " + obj.getContent());
                Date date = new Date(Long.parseLong(obj.getCreateTime()) * 1000);
                int hour = date.getHours();

                String a = "";

                if (hour > 12) {
                    a = "下午" + (hour - 12);
                } else if (hour == 12) {
                    a = "中午" + hour;
                } else {
                    a = "上午" + hour;
                }

                String s = (date.getYear() + 1900) + "年" + (date.getMonth() + 1) + "月" + date.getDate() + "日 " + a + ":" + date.getMinutes();

                viewHolder.bottomtext.setText(s);
            } else {
                viewHolder.toptext.setText("");
                viewHolder.bottomtext.setText("");
            }
        }

        return v;
    }

    @Override
    public NoticeBean getItem(int i) {
        return noticeBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }

    @Override
    public int getCount() {
        return noticeBeanList == null ? 0 : noticeBeanList.size();
    }

    @Override
    public void onClick(View view) {
        // Only the show-more container is registered with this listener, and a listener must be
        // set before it is tapped.
        switch (view.getId()) {
            case R.id.showmore:
                mOnItemClickListener.onShowMore();
                break;

            default:
                break;

        }
    }

    /**
     * Type 1 finds the two text lines of noticeitem2; any other type finds only the show-more
     * container and leaves the text fields null.
     */
    class ViewHolder {
        private TextView toptext, bottomtext;
        private RelativeLayout showmore;

        public ViewHolder(View v, int type) {
            init(v, type);
        }

        private void init(View v, int type) {
            if (type == 1) {
                toptext = v.findViewById(R.id.toptext);
                bottomtext = v.findViewById(R.id.bottomtext);
            } else {
                showmore = v.findViewById(R.id.showmore);

            }

        }
    }
    public interface OnItemClickListener{
        void onShowMore();
    }
}
