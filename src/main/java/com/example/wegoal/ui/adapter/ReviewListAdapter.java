/*
 * Shows a list of completed repeat records as review rows, one row per element of the list given
 * to the constructor. onBindViewHolder fills each row with the signed-in user's name and avatar
 * from UserSharedPreferences, the record's description, and its completion day formatted as year -
 * month - day.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.utils.MyImageView;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.bean.ActionRepeatBean;

import java.util.Date;
import java.util.List;

/**
 * Each row shows the current user's name and avatar, not fields of the bean. Only the description
 * and the completion time come from each ActionRepeatBean.
 */
public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ReviewListHolder>{


    private Context mContext;

    /**
     * Each instance shows the list passed to its own constructor.
     */
    private List<ActionRepeatBean> plist;

    public ReviewListAdapter(List<ActionRepeatBean> list){
        plist = list;
    }

    @Override
    public ReviewListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the first parent only. It is reused for every later inflation.
        if(mContext == null){
            mContext = parent.getContext();
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.review_item,null);
        ReviewListHolder holder = new ReviewListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ReviewListHolder holder, final int position) {

        ActionRepeatBean bean = plist.get(position);
        holder.username.setText(UserSharedPreferences.getString("name"));//当前用户名
        // The avatar address is the stored UserId with a ".jpg" suffix, so every row loads the
        // same image.
        holder.img.setImageURL("http://pic.photos.example/user_photo/"+ UserSharedPreferences.getString("UserId") + ".jpg");//头像
        // Only an exactly empty description hides the text view. A null description is not equal
        // to "", so it takes the else branch and is set as the text.
        if("".equals(bean.getDescription())){
            holder.desc.setVisibility(View.GONE);
        }else {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(bean.getDescription());
        }

/**
 * 时间
 */
        Date d=new Date(Long.parseLong(bean.getCompleteTime())*1000);
        // CompleteTime is read as whole seconds and multiplied by 1000 for Date. getMonth is
        // zero-based, hence the +1. Month and day below 10 get a leading zero: getMonth()=2 gives
        // "03", getDate()=7 gives "07".
        String ss = String.valueOf(d.getMonth() + 1);
        if((d.getMonth() + 1)<10){
            ss= "0" + ss;
        }
        String mm = String.valueOf((d.getDate()));
        if((d.getDate()) < 10){
            mm= "0" + mm;
        }
        // getYear returns the year minus 1900, so 1900 is added back before the separators.
        holder.time.setText(d.getYear() + 1900 +" - " + ss + " - " + mm);

    }

    @Override
    public int getItemCount() {
        return plist.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ReviewListHolder extends RecyclerView.ViewHolder{
        private TextView username;
        private TextView time;
        private TextView desc;
        private MyImageView img;

        public ReviewListHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View view){
            username = (TextView) view.findViewById(R.id.username);

            time = (TextView) view.findViewById(R.id.time);

            desc = (TextView) view.findViewById(R.id.desc);

            img = (MyImageView) view.findViewById(R.id.img);

        }
    }
}
