package com.example.wegoal.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.example.wegoal.R;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.utils.Config;
import com.example.wegoal.view.swipe.MySwipeLayout2;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页--其他-搜索-回收站-完成-放弃界面
 */
@SuppressLint("ValidFragment")
public class OtherFragment extends Fragment {
    private static int noneHeight;
    /**
     * Static list shared by the fragment and every adapter instance. onBindViewHolder reads it by
     * position, so it must hold exactly the rows the adapter reports.
     */
    private static List<ProjectItemBean> actionBeans=new ArrayList<>();
    private String title = "";
    private long id;//查看所属项目id，key

    /**
     * One adapter renders every row kind, picked by getIsAction(). It also serves as the click and
     * long-click listener. Since holders are recycled, each branch sets the visibility of every
     * view it depends on.
     */
    public  static class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectItemHolder> implements View.OnClickListener, View.OnLongClickListener{
        private Context mContext;
        /**
         * The index is read from the week_index tag set during binding and passed on to onAction.
         * Every view with this listener must carry an Integer there.
         */
        private MySwipeLayout2.OnMainClickListener onMainClickListener = new MySwipeLayout2.OnMainClickListener() {
            @Override
            public void onClick(View view) {
                int index = (Integer) view.getTag(R.id.week_index);
                mOnItemClickListener.onAction(index);
            }
        };

        @Override
        public void onBindViewHolder(ProjectItemHolder holder, final int position) {
            final ProjectItemBean projectItemBean = actionBeans.get(position);
            List<AttatchBean> attatchBeans;
            if(projectItemBean.getIsAction()==13){//搜索按钮
            }
            else  if(projectItemBean.getIsAction()==14){//搜索结果
                // An empty title clears both lines, so a recycled view does not show an earlier
                // result.
                if (!"".equals(projectItemBean.getTitle())) {
                    holder.toptext.setText(projectItemBean.getTitle()+" "+projectItemBean.getSummary()+" "+projectItemBean.getContent());
                    // createTime is a decimal string of seconds, converted to milliseconds for
                    // Date.
                    Date dueDate = new Date(Long.parseLong(projectItemBean.getCreateTime()) * 1000L);

                    int h = dueDate.getHours();
                    String ho="";
                    // 12-hour label: 15 gives "下午3", 12 gives "中午12" and 0 gives "上午0".
                    if(h>12){
                        ho="下午"+(h-12);
                    }
                    else if(h==12){
                        ho="中午"+h;
                    }
                    else{
                        ho="上午"+h;
                    }
                    String s=(dueDate.getYear()+1900)+"年"+(dueDate.getMonth()+1)+"月"+dueDate.getDate()+"日 "+ho+":"+dueDate.getMinutes();
                    holder.bottomtext.setText(s);
                } else {
                    holder.toptext.setText("");
                    holder.bottomtext.setText("");
                }

            } else if(projectItemBean.getIsAction()==4){//占位
                ViewGroup.LayoutParams layoutParams = holder.none.getLayoutParams();
                // The placeholder fills noneHeight minus 100dp.
                layoutParams.height = noneHeight-dpToPx(100);
                holder.none.setLayoutParams(layoutParams);
            } else if (projectItemBean.getIsAction() == 6) {//标签
                holder.name.setText(projectItemBean.getName());
                // A count of 0 shows nothing instead of "0".
                if (projectItemBean.getCount() == 0) {
                    holder.actionnum.setText("");
                } else {
                    holder.actionnum.setText(String.valueOf(projectItemBean.getCount()));
                }
                // Tag rows are clicked by position. The tag must be set before the listener fires.
                holder.main.setTag(R.id.week_index, position);
                holder.main.setOnClickListener(this);

                // Tag rows draw a divider only when the next row is also a tag. The last row never
                // gets one.
                if (position < actionBeans.size() - 1) {
                    if (actionBeans.get(position + 1).getIsAction() == 6) {
                        holder.line.setVisibility(View.VISIBLE);
                    } else {
                        holder.line.setVisibility(View.GONE);
                    }
                } else {
                    holder.line.setVisibility(View.GONE);
                }
                if (projectItemBean.getLevel() == 0) {
                    holder.levelimg.setVisibility(View.GONE);
                } else {
                    holder.levelimg.setVisibility(View.VISIBLE);
                    // Holders are recycled, so old level icons are cleared before adding new ones.
                    // Without this, icons would pile up across binds. Level 3 inflates exactly
                    // three levelimg views.
                    holder.levelimg.removeAllViews();
                    for (int i = 0; i < projectItemBean.getLevel(); i++) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.levelimg, null);
                        holder.levelimg.addView(view);
                    }
                }
            } else if(projectItemBean.getIsAction()==15){//加载更多
                // The load-more row carries its position so the click handler knows where to
                // insert.
                holder.showmore.setTag(R.id.week_index,position);
                holder.showmore.setOnClickListener(this);
            } else {
                // Only isAction 12 keeps the contact strip; every other row hides it first.
                if (projectItemBean.getIsAction() != 12) {
                    holder.contact.setVisibility(View.GONE);
                }

                if (projectItemBean.getIsAction() == 12) {
                    holder.more.setTag(R.id.week_index, position);
                    holder.more.setOnClickListener(this);
                } else {
                    holder.flag.setVisibility(View.VISIBLE);//对钩

                    holder.calendar_img.setVisibility(View.GONE);
                    holder.subaction_img.setVisibility(View.GONE);
                    holder.subaction_text.setVisibility(View.GONE);
                    holder.actionnum.setVisibility(View.GONE);
                    holder.contact.setVisibility(View.GONE);
                    if(projectItemBean.getIsAction()==3){
                        holder.top.setVisibility(View.GONE);
                        holder.done.setVisibility(View.VISIBLE);
                        holder.iahSwipeLayout2.setVisibility(View.GONE);
                        holder.line.setVisibility(View.GONE);
                        holder.img.setVisibility(View.GONE);
                        // Rows of isAction 3 and 5 return here. None of the time, context, flag,
                        // listener or divider logic below runs for them.
                        return;
                    }
                    else{//默认行动
                        // isAction 5 shows only its name in the done header and then returns.
                        if(projectItemBean.getIsAction()==5){
                            holder.top.setVisibility(View.GONE);
                            holder.done.setVisibility(View.VISIBLE);
                            holder.iahSwipeLayout2.setVisibility(View.GONE);
                            holder.line.setVisibility(View.GONE);
                            holder.img.setVisibility(View.GONE);
                            holder.title.setText(projectItemBean.getName());
                            return;
                        }
                        else{
                    holder.check.setVisibility(View.VISIBLE);
                    holder.img.setVisibility(View.GONE);
                    holder.top.setVisibility(View.GONE);
                    holder.done.setVisibility(View.GONE);
                    holder.middle.setVisibility(View.GONE);
                    if (projectItemBean.getIsAction() == 2) {//已完成行动

                        {
                            holder.name2.setText(projectItemBean.getName());
                            // setFlags replaces the paint's flags with strike-through alone rather
                            // than adding it to the existing ones.
                            holder.name2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            // Title size setting: empty or "0" gives 16sp, "1" gives 18sp, and any
                            // other value gives 14sp. The same mapping is repeated for the other
                            // title and for the type 4 icon.
                            switch (UserSharedPreferences.getString("FONTSIZE")) {
                                case "": {
                                    holder.name2.setTextSize(16);
                                }
                                break;
                                case "0": {
                                    holder.name2.setTextSize(16);
                                }
                                break;
                                case "1": {
                                    holder.name2.setTextSize(18);
                                }
                                break;
                                default:
                                    holder.name2.setTextSize(14);
                            }
                            holder.name2.setTextColor(0xFFBDBDBD);
                            holder.icon.setColorFilter(0xFFBDBDBD);
                        }
                    } else {//其他-非已完成行动
                        holder.name.setText(projectItemBean.getName());
                        switch (UserSharedPreferences.getString("FONTSIZE")) {
                            case "": {
                                holder.name.setTextSize(16);
                            }
                            break;
                            case "0": {
                                holder.name.setTextSize(16);
                            }
                            break;
                            case "1": {
                                holder.name.setTextSize(18);
                            }
                            break;
                            default:
                                holder.name.setTextSize(14);
                        }
                        holder.name.setTextColor(0xFF212121);
                    }

                    Date startDate = new Date(projectItemBean.getStartTime() * 1000L);
                    Date dueDate = new Date(projectItemBean.getDueTime() * 1000L);
                    String startminute, dueminute;
                    // Minutes are zero-padded to two digits: 5 becomes "05" and 12 stays "12".
                    if (startDate.getMinutes() > 9) {
                        startminute = startDate.getMinutes() + "";
                    } else {
                        startminute = "0" + startDate.getMinutes();
                    }
                    if (dueDate.getMinutes() > 9) {
                        dueminute = dueDate.getMinutes() + "";
                    } else {
                        dueminute = "0" + dueDate.getMinutes();
                    }

                    String startendText = "";
                    // Start and due times are in seconds, and 0 means unset. Start only gives
                    // "date time" plus the start string, and due only gives "date time" plus the
                    // due string. Both give either the all-day form or "date start~due". Neither
                    // leaves the text empty, which hides the second line below.
                    if (projectItemBean.getStartTime() > 0 && projectItemBean.getDueTime() == 0) {//设置开始时间
                        startendText = (startDate.getYear() + 1900) + "-" + (startDate.getMonth() + 1) + "-" + startDate.getDate()
                                + " " + startDate.getHours() + ":" + startminute + mContext.getResources().getString(R.string.start) + "  ";
                    } else if (projectItemBean.getDueTime() > 0 && projectItemBean.getStartTime() == 0) {//设置截止时间
                        startendText = (dueDate.getYear() + 1900) + "-" + (dueDate.getMonth() + 1) + "-" + dueDate.getDate()
                                + " " + dueDate.getHours() + ":" + dueminute + mContext.getResources().getString(R.string.due) + "  ";
                    } else if (projectItemBean.getStartTime() > 0 && projectItemBean.getDueTime() > 0) {//设置开始和截止时间
                        // An all-day item is one whose start and due fall on the same date at
                        // 00:00:00 and 23:59:59. It shows the date followed by the R.string.qt
                        // text instead of a time range. Date getters use the device's default time
                        // zone, so the same seconds value can be all-day on one device and not on
                        // another.
                        if (startDate.getYear() == dueDate.getYear() && startDate.getMonth() == dueDate.getMonth() && startDate.getDate() == dueDate.getDate()
                                && startDate.getHours() == 0 && startDate.getMinutes() == 0 && startDate.getSeconds() == 0
                                && dueDate.getHours() == 23 && dueDate.getMinutes() == 59 && dueDate.getSeconds() == 59) {//同一天 00:00:00 至 23:59:59
                            startendText = (startDate.getYear() + 1900) + "-" + (startDate.getMonth() + 1) + "-" + startDate.getDate()
                                    + " " + mContext.getResources().getString(R.string.qt) + "  ";
                        } else {
                            startendText = (startDate.getYear() + 1900) + "-" + (startDate.getMonth() + 1) + "-" + startDate.getDate()
                                    + " " + startDate.getHours() + ":" + startminute + "~" + dueDate.getHours() + ":" + dueminute + "  ";
                        }
                    }

                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(startendText);
                    // The overdue color applies only to isAction 1. It is used when the current
                    // time in seconds has passed a nonzero start or a nonzero due time. The span
                    // stops one character short, so it leaves off one of the two trailing spaces;
                    // a 20-character text is colored over 0..19. The length guard keeps the range
                    // from being empty or negative.
                    if ((projectItemBean.getIsAction() == 1) && (((System.currentTimeMillis()) / 1000 > (projectItemBean.getStartTime()) && projectItemBean.getStartTime() != 0) || ((System.currentTimeMillis()) / 1000 > (projectItemBean.getDueTime()) && projectItemBean.getDueTime() != 0))) {
                        if(startendText.length()>1){
                            builder.setSpan(new ForegroundColorSpan(0xFFFF5500), 0, startendText.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // An empty cycle string means the item does not repeat. Any other value shows
                    // the repeat icon and the second line.
                    if ("".equals(projectItemBean.getCycle())) {//未设置循环
                        holder.other_img.setVisibility(View.GONE);
                    } else {
                        holder.other_img.setVisibility(View.VISIBLE);
                        holder.middle.setVisibility(View.VISIBLE);
                    }
                    if ("".equals(builder.toString())) {
                        holder.other.setVisibility(View.GONE);
                    } else {
                        holder.other.setText(builder);
                        holder.other.setVisibility(View.VISIBLE);
                    }
                    //第二行显示设置了时间或者循环
                    if (!"".equals(builder.toString().trim())) {
                        holder.middle.setVisibility(View.VISIBLE);
                    }

                    SpannableStringBuilder contextbuilder = new SpannableStringBuilder();
                    // Context names arrive as one comma-separated string. Each is appended as "
                    // name " with a background span, followed by two plain spaces, so the next
                    // span starts at s + length + 4. For "a,bc", the spans are 0..3 over " a " and
                    // 5..9 over " bc ".
                    String contextName = SQL.getInstance().getContextName(projectItemBean.getContextId());
                    if (!"".equals(contextName)) {
                        String[] contexts = contextName.split(",");
                        int s = 0;
                        for (String str : contexts) {
                            contextbuilder.append(" " + str + " ");
                            contextbuilder.setSpan(new BackgroundColorSpan(0xffefefef), s, s + str.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contextbuilder.append("  ");
                            s = s + str.length() + 4;
                        }
                    }
                    if ("".equals(contextbuilder.toString())) {
                        holder.context_text.setVisibility(View.GONE);
                    } else {
                        holder.context_text.setVisibility(View.VISIBLE);
                        holder.context_text.setText(contextbuilder);
                    }
                    //第二行显示设置了情境
                    if (!"".equals(contextbuilder.toString().trim())) {
                        holder.middle.setVisibility(View.VISIBLE);
                    }
                    holder.icon.setImageResource(projectItemBean.getIcon());

                    if (projectItemBean.getDescription() != null && projectItemBean.getDescription().trim().length() > 0) {
                        holder.desc.setVisibility(View.VISIBLE);
                        // Strips markup in three passes: entities of 1 to 10 letters, then whole
                        // tags, then any single '(', ')', '/', '<' or '>' left over. Plain-text
                        // parentheses and slashes are removed too. For example, "<p>a&amp;b
                        // (x)</p>" becomes "ab (x)" after the first two passes and "ab x" after
                        // the third.
                        String s = projectItemBean.getDescription().replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll("<[^>]*>", "").replaceAll("[(/>)<]", "");
                        holder.desc.setText(s);
                    } else {
                        holder.desc.setVisibility(View.GONE);
                    }

                    // An unflagged row shows the outlined flag only for isAction 1. A flagged row
                    // shows the red flag, tinted gray when the item is completed.
                    if (projectItemBean.getFlag() == 0) {
                        if(projectItemBean.getIsAction()==1) {
                            holder.flagimg.setVisibility(View.VISIBLE);
                            holder.flagimg.setImageResource(R.mipmap.baseline_outlined_flag_gray_16dp);
                        }
                        else{
                            holder.flagimg.setVisibility(View.GONE);
                        }
                    } else {
                        holder.flagimg.setVisibility(View.VISIBLE);
                        holder.flagimg.setImageResource(R.mipmap.baseline_flag_red_16dp);
                        if(projectItemBean.getIsAction()==2){
                            holder.flagimg.setColorFilter(0xFFBDBDBD);
                        }
                    }
                    // The tag below is this scan's result, not the bound position: the first entry
                    // with the same id and the same isAction value. Because projectItemBean comes
                    // from actionBeans itself, the scan always stops at or before position, and it
                    // lands earlier only when two entries share both id and isAction. Click
                    // handlers therefore resolve to the first of such duplicates.
                    int index = 0;
                    for (ProjectItemBean bean : actionBeans) {
                        if (bean.getId() == projectItemBean.getId() && bean.getIsAction() == projectItemBean.getIsAction()) {
                            break;
                        }
                        index++;
                    }

                    holder.flag.setTag(R.id.week_index, index);
                    holder.check.setTag(R.id.week_index, index);
                    holder.lin.setTag(R.id.week_index, index);
                    // Completed rows take their clicks, opens and long presses through the swipe
                    // layout listeners. Other rows use this adapter's own click and long-click
                    // handlers on lin, check and flag.
                    if (projectItemBean.getIsAction() == 2) {//已完成
                        holder.flag.setVisibility(View.GONE);
                        holder.iahSwipeLayout.setVisibility(View.VISIBLE);
                        holder.iahSwipeLayout.setTag(R.id.week_index, index);
                        holder.iahSwipeLayout.setOnOpenListener(onOpenListener);
                        holder.iahSwipeLayout.setOnMainClickListener(onMainClickListener);

                        holder.iahSwipeLayout.setOnLongClickListener(onLongClickListener);
                        // If getActionDone yields nothing usable, the catch falls back to the
                        // current time. In that case the completion line is still shown, stamped
                        // with the moment of binding.
                        long completetime = 0;
                            ActionDoneBean actionDoneBean = SQL.getInstance().getActionDone(projectItemBean.getId());
                            try {
                                completetime = actionDoneBean.getCompleteTime();//完成时间
                            } catch (Exception e) {
                                completetime = System.currentTimeMillis() / 1000;
                            }
                        if (completetime > 0) {
                            holder.middle2.setVisibility(View.VISIBLE);
                            Date completeDate = new Date(completetime * 1000L);
                            String str = "";
                            if (completeDate.getMinutes() > 9) {
                                str = completeDate.getMinutes() + "";
                            } else {
                                str = "0" + completeDate.getMinutes();
                            }
                            String complete = (completeDate.getYear() + 1900) + "-" + (completeDate.getMonth() + 1) + "-" + completeDate.getDate()
                                    + " " + completeDate.getHours() + ":" + str + "完成";
                            holder.other2.setText(complete);
                        }
                        else {
                            holder.middle2.setVisibility(View.GONE);
                        }
                        // If the completer id does not parse, it stays 0 and no avatar is shown.
                        // An avatar appears only when someone other than the record's user
                        // completed the item.
                        int completeuserid=0;
                        try {
                            completeuserid = Integer.parseInt(actionDoneBean.getCompleteUserId());//完成者
                        }catch (Exception e){
                        }
                        if (completeuserid> 0 && completeuserid!= Integer.parseInt(actionDoneBean.getUserId())) {//已完成，完成者不等于创建者
                            holder.contact.setVisibility(View.VISIBLE);
                            holder.contact1.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams layoutParams = holder.contact.getLayoutParams();
                            layoutParams.width = dpToPx(25);
                            holder.contact.setLayoutParams(layoutParams);
                            holder.contact2.setVisibility(View.GONE);
                            holder.contact3.setVisibility(View.GONE);
                            holder.contact4.setVisibility(View.GONE);
                            holder.contact5.setVisibility(View.GONE);
                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + String.valueOf(completeuserid) + ".jpg";
                            File file = new File(path);
                            // The avatar is read from wegoal/user/<id>.jpg on external storage.
                            // Without that file, the first character of the contact's name is
                            // drawn on a tinted circle instead, and an empty name leaves the
                            // circle blank. The tint index is id % 11, so id 25 uses
                            // Config.color[3].
                            if (!file.exists()) {//没有头像
                                holder.peo1.setVisibility(View.GONE);
                                holder.background1.setVisibility(View.VISIBLE);
                                holder.text1.setVisibility(View.VISIBLE);
                                String name = SQL.getInstance().getContactNameByContactId(completeuserid);
                                if (name.length() > 0) {
                                    holder.text1.setText(name.substring(0, 1));
                                } else {
                                    holder.text1.setText("");
                                }
                                holder.background1.setColorFilter(Config.color[completeuserid % 11]);
                            } else {//有头像-显示
                                holder.peo1.setVisibility(View.VISIBLE);
                                holder.background1.setVisibility(View.GONE);
                                holder.text1.setVisibility(View.GONE);

                                Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + String.valueOf(completeuserid) + ".jpg");
                                holder.peo1.setImageBitmap(bm);
                            }

                        }
                    } else {//默认
                        holder.iahSwipeLayout2.setVisibility(View.VISIBLE);
                        holder.iahSwipeLayout2.setTag(R.id.week_index, index);
                        // The adapter is itself the listener, so every view given it here must
                        // carry a week_index tag set above.
                        holder.lin.setOnClickListener(this);
                        holder.check.setOnClickListener(this);
                        holder.lin.setOnLongClickListener(this);
                        holder.flag.setOnClickListener(this);
                    }

                    // Reset the location and attachment icons on every bind. Only isAction 1 rows
                    // with a stored action turn them back on, so recycled rows do not keep another
                    // row's icons.
                    holder.add_img.setVisibility(View.GONE);
                    holder.add_text.setVisibility(View.GONE);
                    holder.img_img.setVisibility(View.GONE);
                    holder.fj_img.setVisibility(View.GONE);
                        // Calendar, sub-action, location, attachment and contact details are
                        // filled only for isAction 1. Even then, they appear only when the action
                        // record exists.
                        if (projectItemBean.getIsAction() == 1) {//默认
                            ActionBean actionBean = SQL.getInstance().getAction(projectItemBean.getId());
                            if (actionBean != null) {
                                switch (actionBean.getType()) {
                                    case 88: {//日历
                                        holder.calendar_img.setVisibility(View.VISIBLE);
                                        holder.calendar_img.setColorFilter(0xFFBDBDBD);
                                        // Any detail icon forces the second line visible. That
                                        // line starts hidden at the top of this branch and is
                                        // shown by whichever item appears first.
                                        if (holder.middle.getVisibility() == View.GONE) {//第二行现在没有显示
                                            //设置第二行显示日历图标
                                            holder.middle.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    break;
                                    case 89: {//日历
                                        holder.calendar_img.setVisibility(View.VISIBLE);
                                        holder.calendar_img.setColorFilter(0xFFBDBDBD);
                                        if (holder.middle.getVisibility() == View.GONE) {
                                            //设置第二行显示日历图标
                                            holder.middle.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    break;
                                }

                                List<ActionSubBean> subs = SQL.getInstance().getActionSubList(actionBean.getId());
                                if (subs.size() > 0) {//子行动
                                    holder.subaction_img.setVisibility(View.VISIBLE);
                                    holder.subaction_text.setVisibility(View.VISIBLE);
                                    holder.subaction_img.setColorFilter(0xFFBDBDBD);
                                    // Only the first sub-action's name is shown, however many
                                    // exist.
                                    holder.subaction_text.setText(subs.get(0).getName());
                                    if (holder.middle.getVisibility() == View.GONE) {//第二行现在没有显示
                                        //设置第二行显示日程子行动图标
                                        holder.middle.setVisibility(View.VISIBLE);
                                    }
                                }

                                // A location of null, "" or "无" counts as none. Longer names are
                                // cut to their first 6 characters, so "abcdefgh" shows as
                                // "abcdef".
                                if (actionBean.getLocationName() != null && !"".equals(actionBean.getLocationName()) && !"无".equals(actionBean.getLocationName())) {//位置
                                    holder.add_img.setVisibility(View.VISIBLE);
                                    holder.add_img.setColorFilter(0xFFBDBDBD);
                                    holder.add_text.setVisibility(View.VISIBLE);
                                    if (actionBean.getLocationName().length() > 6) {
                                        holder.add_text.setText(actionBean.getLocationName().substring(0, 6));
                                    } else {
                                        holder.add_text.setText(actionBean.getLocationName());
                                    }
                                    if (holder.middle.getVisibility() == View.GONE) {//第二行现在没有显示
                                        //设置第二行显示日程位置图标
                                        holder.middle.setVisibility(View.VISIBLE);
                                    }
                                }
                                attatchBeans = SQL.getInstance().getAttatchByActionId(actionBean.getId());//附件或者图片
                                if (attatchBeans.size() > 0) {
                                    boolean img = false, fj = false;
                                    for (AttatchBean a : attatchBeans) {
                                        // An attachment type of "1" sets the image icon, and any
                                        // other type sets the file icon. Both icons can show at
                                        // once.
                                        if ("1".equals(a.getType())) {
                                            img = true;
                                        } else {
                                            fj = true;
                                        }
                                    }
                                    if (img) {
                                        holder.img_img.setVisibility(View.VISIBLE);
                                        if (holder.middle.getVisibility() == View.GONE) {//第二行现在没有显示
                                            //设置第二行显示图片图标
                                            holder.middle.setVisibility(View.VISIBLE);
                                        }
                                        holder.img_img.setColorFilter(0xFFBDBDBD);
                                    }
                                    if (fj) {
                                        holder.fj_img.setVisibility(View.VISIBLE);
                                        if (holder.middle.getVisibility() == View.GONE) {//第二行现在没有显示
                                            //设置第二行显示附件标
                                            holder.middle.setVisibility(View.VISIBLE);
                                        }
                                        holder.fj_img.setColorFilter(0xFFBDBDBD);
                                    }
                                }

                                // Type 4 overwrites the time text with the start date and time
                                // only. It swaps the check and flag for imgicon. The icon is sized
                                // to follow the font setting: "" or "0" gives 16dp, "1" gives 18dp
                                // and anything else 14dp, matching the title sizes.
                                if (actionBean.getType() == 4) {
                                    holder.other.setText((startDate.getYear() + 1900) + "-" + (startDate.getMonth() + 1) + "-" + startDate.getDate()
                                            + " " + startDate.getHours() + ":" + startminute);
                                    holder.check.setVisibility(View.GONE);
                                    holder.flag.setVisibility(View.GONE);
                                    holder.img.setVisibility(View.VISIBLE);
                                    holder.imgicon.setImageResource(R.drawable.collect4);
                                    holder.imgicon.setColorFilter(0xFF737373);
                                    ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) holder.imgicon.getLayoutParams();
                                    switch (UserSharedPreferences.getString("FONTSIZE")) {
                                        case "": {
                                            layoutParams.width = dpToPx(16);
                                            layoutParams.height = dpToPx(16);
                                        }
                                        break;
                                        case "0": {
                                            layoutParams.width = dpToPx(16);
                                            layoutParams.height = dpToPx(16);
                                        }
                                        break;
                                        case "1": {
                                            layoutParams.width = dpToPx(18);
                                            layoutParams.height = dpToPx(18);
                                        }
                                        break;
                                        default:
                                            layoutParams.width = dpToPx(14);
                                            layoutParams.height = dpToPx(14);
                                    }
                                    holder.imgicon.setLayoutParams(layoutParams);
                                } else {
                                    holder.imgicon.setImageResource(R.mipmap.oval);
                                }

                                // Builds the people shown on the row. The action's owner comes
                                // first unless the owner is the current user, then the ids from
                                // contactId in stored order. Ids of "0", ids equal to the current
                                // user and ids that do not parse are skipped. Entries are not
                                // de-duplicated.
                                String[] ids = actionBean.getContactId().split(",");

                                List<Integer> listcontact=new ArrayList<>();
                                if(Integer.parseInt(UserSharedPreferences.getString("UserId"))!=(int) actionBean.getUserId()){
                                    listcontact.add((int) actionBean.getUserId());
                                }
                                for(int i=0;i<ids.length;i++){
                                    if("0".equals(ids[i])||ids[i].equals(UserSharedPreferences.getString("UserId"))){
                                        continue;
                                    }
                                    try {
                                        listcontact.add(Integer.parseInt(ids[i]));
                                    }catch (Exception e){}
                                }

                                if (listcontact.size() == 0) {//没有联系人
                                    holder.contact.setVisibility(View.GONE);
                                } else {//有联系人
                                    holder.contact.setVisibility(View.VISIBLE);

                                    // The contact strip grows by 20dp per shown avatar: 25dp for
                                    // one person, 45dp for two and 65dp for three or more. Two
                                    // people fill slots 1 and 3, and three or more fill slots 1, 3
                                    // and 5. Anyone after the third is not drawn.
                                    if (listcontact.size() == 1) {//1个联系人
                                        ViewGroup.LayoutParams layoutParams = holder.contact.getLayoutParams();
                                        layoutParams.width = dpToPx(25);
                                        holder.contact.setLayoutParams(layoutParams);
                                        holder.contact1.setVisibility(View.VISIBLE);
                                        holder.contact2.setVisibility(View.GONE);
                                        holder.contact3.setVisibility(View.GONE);
                                        holder.contact4.setVisibility(View.GONE);
                                        holder.contact5.setVisibility(View.GONE);

                                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(0) + ".jpg";
                                        File file = new File(path);
                                        if (!file.exists()) {//没有头像
                                            holder.peo1.setVisibility(View.GONE);
                                            holder.background1.setVisibility(View.VISIBLE);
                                            holder.text1.setVisibility(View.VISIBLE);
                                            String name = SQL.getInstance().getContactNameByContactId(listcontact.get(0));
                                            if (name.length() > 0) {
                                                holder.text1.setText(name.substring(0, 1));
                                            } else {
                                                holder.text1.setText("");
                                            }
                                            holder.background1.setColorFilter(Config.color[listcontact.get(0) % 11]);
                                        } else {//有头像-显示
                                            holder.peo1.setVisibility(View.VISIBLE);
                                            holder.background1.setVisibility(View.GONE);
                                            holder.text1.setVisibility(View.GONE);

                                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(0) + ".jpg");
                                            holder.peo1.setImageBitmap(bm);
                                        }
                                    } else if (listcontact.size() == 2) {//2个联系人
                                        ViewGroup.LayoutParams layoutParams = holder.contact.getLayoutParams();
                                        layoutParams.width = dpToPx(45);
                                        holder.contact.setLayoutParams(layoutParams);
                                        holder.contact1.setVisibility(View.VISIBLE);
                                        holder.contact2.setVisibility(View.VISIBLE);
                                        holder.contact3.setVisibility(View.VISIBLE);
                                        holder.contact4.setVisibility(View.GONE);
                                        holder.contact5.setVisibility(View.GONE);

                                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(0) + ".jpg";
                                        File file = new File(path);
                                        if (!file.exists()) {//没有头像
                                            holder.peo1.setVisibility(View.GONE);
                                            holder.background1.setVisibility(View.VISIBLE);
                                            holder.text1.setVisibility(View.VISIBLE);
                                            String name = SQL.getInstance().getContactNameByContactId(listcontact.get(0));
                                            if (name.length() > 0) {
                                                holder.text1.setText(name.substring(0, 1));
                                            } else {
                                                holder.text1.setText("");
                                            }
                                            holder.background1.setColorFilter(Config.color[listcontact.get(0) % 11]);
                                        } else {//有头像-显示
                                            holder.peo1.setVisibility(View.VISIBLE);
                                            holder.background1.setVisibility(View.GONE);
                                            holder.text1.setVisibility(View.GONE);

                                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(0) + ".jpg");
                                            holder.peo1.setImageBitmap(bm);
                                        }

                                        String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(1) + ".jpg";
                                        File file2 = new File(path2);
                                        if (!file2.exists()) {//没有头像
                                            holder.peo3.setVisibility(View.GONE);
                                            holder.background3.setVisibility(View.VISIBLE);
                                            holder.text3.setVisibility(View.VISIBLE);
                                            String name = "";
                                            name = SQL.getInstance().getContactNameByContactId(listcontact.get(1));
                                            if (name.length() > 0) {
                                                holder.text3.setText(name.substring(0, 1));
                                            } else {
                                                holder.text3.setText("");
                                            }
                                            holder.background3.setColorFilter(Config.color[listcontact.get(1) % 11]);
                                        } else {//有头像-显示
                                            holder.peo3.setVisibility(View.VISIBLE);
                                            holder.background3.setVisibility(View.GONE);
                                            holder.text3.setVisibility(View.GONE);

                                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(1) + ".jpg");
                                            holder.peo3.setImageBitmap(bm);
                                        }
                                    } else {//3个以上联系人
                                        ViewGroup.LayoutParams layoutParams = holder.contact.getLayoutParams();
                                        layoutParams.width = dpToPx(65);
                                        holder.contact.setLayoutParams(layoutParams);
                                        holder.contact1.setVisibility(View.VISIBLE);
                                        holder.contact2.setVisibility(View.VISIBLE);
                                        holder.contact3.setVisibility(View.VISIBLE);
                                        holder.contact4.setVisibility(View.VISIBLE);
                                        holder.contact5.setVisibility(View.VISIBLE);

                                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(0) + ".jpg";
                                        File file = new File(path);
                                        if (!file.exists()) {//没有头像
                                            holder.peo1.setVisibility(View.GONE);
                                            holder.background1.setVisibility(View.VISIBLE);
                                            holder.text1.setVisibility(View.VISIBLE);
                                            String name = SQL.getInstance().getContactNameByContactId(listcontact.get(0));
                                            if (name.length() > 0) {
                                                holder.text1.setText(name.substring(0, 1));
                                            } else {
                                                holder.text1.setText("");
                                            }
                                            holder.background1.setColorFilter(Config.color[listcontact.get(0) % 11]);
                                        } else {//有头像-显示
                                            holder.peo1.setVisibility(View.VISIBLE);
                                            holder.background1.setVisibility(View.GONE);
                                            holder.text1.setVisibility(View.GONE);

                                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(0) + ".jpg");
                                            holder.peo1.setImageBitmap(bm);
                                        }

                                        String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(1) + ".jpg";
                                        File file2 = new File(path2);
                                        if (!file2.exists()) {//没有头像
                                            holder.peo3.setVisibility(View.GONE);
                                            holder.background3.setVisibility(View.VISIBLE);
                                            holder.text3.setVisibility(View.VISIBLE);
                                            String name = "";
                                            name = SQL.getInstance().getContactNameByContactId(listcontact.get(1));
                                            if (name.length() > 0) {
                                                holder.text3.setText(name.substring(0, 1));
                                            } else {
                                                holder.text3.setText("");
                                            }
                                            holder.background3.setColorFilter(Config.color[listcontact.get(1) % 11]);
                                        } else {//有头像-显示
                                            holder.peo3.setVisibility(View.VISIBLE);
                                            holder.background3.setVisibility(View.GONE);
                                            holder.text3.setVisibility(View.GONE);

                                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(1) + ".jpg");
                                            holder.peo3.setImageBitmap(bm);
                                        }

                                        String path3 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(2) + ".jpg";
                                        File file3 = new File(path3);
                                        if (!file3.exists()) {//没有头像
                                            holder.peo5.setVisibility(View.GONE);
                                            holder.background5.setVisibility(View.VISIBLE);
                                            holder.text5.setVisibility(View.VISIBLE);
                                            String name = "";
                                            name = SQL.getInstance().getContactNameByContactId(listcontact.get(2));
                                            if (name.length() > 0) {
                                                holder.text5.setText(name.substring(0, 1));
                                            } else {
                                                holder.text5.setText("");
                                            }
                                            holder.background5.setColorFilter(Config.color[listcontact.get(2) % 11]);
                                        } else {//有头像-显示
                                            holder.peo5.setVisibility(View.VISIBLE);
                                            holder.background5.setVisibility(View.GONE);
                                            holder.text5.setVisibility(View.GONE);

                                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(2) + ".jpg");
                                            holder.peo5.setImageBitmap(bm);
                                        }
                                    }
                                }
                                // Type 5 hides the flag even though it was made visible earlier in
                                // this bind.
                                if(actionBean.getType()==5){
                                    holder.flag.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Action rows draw a divider when the next row is isAction 1, 2 or 13, and
                        // always on the last row. Tag rows, by contrast, draw none on the last
                        // row.
                        if (position < actionBeans.size() - 1) {//有其他行
                            if (actionBeans.get(position + 1).getIsAction() == 1 || actionBeans.get(position + 1).getIsAction() == 2 || actionBeans.get(position + 1).getIsAction() == 13) {
                                holder.line.setVisibility(View.VISIBLE);
                            } else {
                                holder.line.setVisibility(View.GONE);
                            }
                        } else {
                            holder.line.setVisibility(View.VISIBLE);
                        }
                        }
                    }
                }
            }
        }

    }
}
