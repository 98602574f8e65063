package com.example.wegoal.ui.home.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import com.example.wegoal.R;
import com.example.wegoal.dialog.ContractedTimeSelectDialog2;
import com.example.wegoal.dialog.ContractedTimeSelectDialog3;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.utils.Config;
import com.example.wegoal.view.swipe.MySwipeLayout2;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, ContractedTimeSelectDialog2.OnItemClick, ContractedTimeSelectDialog3.OnItemClick {
    private String title = "";

    /**
     * The adapter binds a mixed list of section headers, project rows and action rows, choosing
     * the layout from each bean's getIsAction value.
     */
    public static class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectItemHolder> implements View.OnClickListener {
        private List<ProjectItemBean> data;

        private MySwipeLayout2.OnMainClickListener onMainClickListener = new MySwipeLayout2.OnMainClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the week_index tag to hold an Integer; onBindViewHolder sets
                // it before the listener is attached.
                int position = (int) view.getTag(R.id.week_index);
                mOnItemClickListener.onAction(position);
            }
        };

        /**
         * Every visibility change made for one row kind must be undone for the others, since
         * holders are reused across kinds.
         */
        @Override
        public void onBindViewHolder(ProjectItemHolder holder, int position) {
            ProjectItemBean projectBean = data.get(position);

            // RecyclerView reuses holders, so views that only some branches show are hidden first.
            // Without this, an icon from a previously bound item would remain.
            holder.contact.setVisibility(View.GONE);
            holder.calendar_img.setVisibility(View.GONE);
            holder.subaction_img.setVisibility(View.GONE);
            holder.subaction_text.setVisibility(View.GONE);
            holder.actionnum.setVisibility(View.GONE);
            // Row kinds by getIsAction: 3 and 5 show the "done" row (5 also sets its title), 4
            // shows the "top" row, 6 a project row with a count, and anything else an item row; 2
            // is drawn struck through and grayed.
            if (projectBean.getIsAction() == 3) {
                holder.top.setVisibility(View.GONE);
                holder.done.setVisibility(View.VISIBLE);
                holder.iahSwipeLayout2.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            } else if (projectBean.getIsAction() == 4) {
                holder.top.setVisibility(View.VISIBLE);
                holder.done.setVisibility(View.GONE);
                holder.iahSwipeLayout2.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            } else if (projectBean.getIsAction() == 5) {
                holder.top.setVisibility(View.GONE);
                holder.done.setVisibility(View.VISIBLE);
                holder.iahSwipeLayout2.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.title.setText(projectBean.getName());
            } else if (projectBean.getIsAction() == 6) {
                holder.top.setVisibility(View.GONE);
                holder.done.setVisibility(View.GONE);
                holder.desc.setVisibility(View.GONE);
                holder.middle.setVisibility(View.GONE);
                holder.check.setVisibility(View.GONE);
                holder.flagimg.setVisibility(View.GONE);
                holder.actionnum.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.VISIBLE);
                // For type 6 rows the icon value is used as an index into Config.color, so it must
                // be below that array's length.
                holder.imgicon.setColorFilter(Config.color[(int) projectBean.getIcon()]);
                holder.iahSwipeLayout2.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                holder.name.setText(projectBean.getName());
                ViewGroup.LayoutParams layoutParams = holder.imgicon.getLayoutParams();
                // "" and "0" give 16, "1" gives 18, and any other value 14. The icon edge is sized
                // to the same number in dp.
                switch (UserSharedPreferences.getString("FONTSIZE")) {
                    case "":
                    case "0":
                        holder.name.setTextSize(16);
                        layoutParams.width = dpToPx(16);
                        layoutParams.height = dpToPx(16);
                        break;
                    case "1":
                        holder.name.setTextSize(18);
                        layoutParams.width = dpToPx(18);
                        layoutParams.height = dpToPx(18);
                        break;
                    default:
                        holder.name.setTextSize(14);
                        layoutParams.width = dpToPx(14);
                        layoutParams.height = dpToPx(14);
                        break;
                }
                holder.imgicon.setLayoutParams(layoutParams);
                // A zero count shows an empty badge rather than "0".
                if (projectBean.getCount() == 0) {
                    holder.actionnum.setText("");
                } else {
                    holder.actionnum.setText(String.valueOf(projectBean.getCount()));
                }
                // Position of this item in the list, used as the click tag
                int index = 0;
                for (ProjectItemBean bean : data) {
                    // Tags hold the index of the first element with the same id and type. That
                    // equals position unless an earlier element shares both; since projectBean
                    // comes from data, a match is always found.
                    if (bean.getId() == projectBean.getId() && bean.getIsAction() == projectBean.getIsAction()) {
                        break;
                    }
                    index++;
                }

                // Type 6 rows route clicks through this adapter's onClick, which depends on the
                // index tag set here.
                holder.iahSwipeLayout2.setTag(R.id.week_index, index);
                holder.iahSwipeLayout2.setOnClickListener(this);
            } else {
                holder.img.setVisibility(View.GONE);
                holder.top.setVisibility(View.GONE);
                holder.contact.setVisibility(View.GONE);
                holder.done.setVisibility(View.GONE);
                holder.middle.setVisibility(View.GONE);
                holder.line.setVisibility(View.VISIBLE);
                if (projectBean.getIsAction() == 2) {
                    holder.name2.setText(projectBean.getName());
                    holder.name2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    switch (UserSharedPreferences.getString("FONTSIZE")) {
                        case "":
                        case "0":
                            holder.name2.setTextSize(16);
                            break;
                        case "1":
                            holder.name2.setTextSize(18);
                            break;
                        default:
                            holder.name2.setTextSize(14);
                            break;
                    }
                    holder.name2.setTextColor(0xffBDBDBD);
                    holder.icon.setColorFilter(0xffBDBDBD);
                } else {
                    holder.name.setText(projectBean.getName());
                    switch (UserSharedPreferences.getString("FONTSIZE")) {
                        case "":
                        case "0":
                            holder.name.setTextSize(16);
                            break;
                        case "1":
                            holder.name.setTextSize(18);
                            break;
                        default:
                            holder.name.setTextSize(14);
                            break;
                    }
                    holder.name.setTextColor(0xff212121);
                }
                // Times are stored in seconds. The 1000L literal keeps the product in long even if
                // the getter returns int; an int product would overflow beyond 2,147,483 seconds.
                // A zero value still builds a Date, but the branches below only read it when the
                // value is above 0.
                Date startDate = new Date(projectBean.getStartTime() * 1000L);
                Date endDate = new Date(projectBean.getDueTime() * 1000L);
                String startMins;
                String dueMins;
                // Minutes are zero-padded to two digits (5 → "05", 10 → "10"); hours are not, so
                // nine past five reads "5:09".
                startMins = startDate.getMinutes() > 9 ? startDate.getMinutes() + "" : "0" + startDate.getMinutes();
                dueMins = endDate.getMinutes() > 9 ? endDate.getMinutes() + "" : "0" + endDate.getMinutes();
                String time = "";
                // When both times are 0, time stays empty and the "other" line is hidden below.
                if (projectBean.getStartTime() > 0 && projectBean.getDueTime() == 0) {
                    // getYear counts from 1900 and getMonth from 0, hence the +1900 and +1. The
                    // deprecated Date getters use the device's default time zone.
                    time = (startDate.getYear() + 1900) + "-" + (startDate.getMonth() + 1) + "-" + (startDate.getDate()) + " " + +startDate.getHours() + ":" + startMins + mContext.getResources().getString(R.string.start) + "  ";
                } else if (projectBean.getDueTime() > 0 && projectBean.getStartTime() == 0) {
                    time = (endDate.getYear() + 1900) + "-" + (endDate.getMonth() + 1) + "-" + (endDate.getDate()) + " " + +endDate.getHours() + ":" + dueMins + mContext.getResources().getString(R.string.due) + "  ";
                } else if (projectBean.getStartTime() > 0 && projectBean.getDueTime() > 0) {
                    // A whole single day (00:00:00 to 23:59:59) is shown as all-day
                    if (startDate.getYear() == endDate.getYear()
                            && startDate.getMonth() == endDate.getMonth()
                            && startDate.getDate() == endDate.getDate()
                            && startDate.getHours() == 0 && startDate.getMinutes() == 0 && startDate.getSeconds() == 0
                            && endDate.getHours() == 23 && endDate.getMinutes() == 59 && endDate.getSeconds() == 59) {
                        time = (startDate.getYear() + 1900) + "-" + (startDate.getMonth() + 1) + "-" + (startDate.getDate()) + " " + mContext.getResources().getString(R.string.qt) + "  ";
                    } else {
                        // Only the start date is printed for a range, even when the end falls on
                        // another day.
                        time = (startDate.getYear() + 1900) + "-" + (startDate.getMonth() + 1) + "-" + (startDate.getDate()) + " " + startDate.getHours() + ":" + startMins + "~" + endDate.getHours() + ":" + dueMins + "  ";
                    }
                }

                ForegroundColorSpan foregroundColorSpan = null;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(time);
                // Overdue actions get their time highlighted
                if (projectBean.getIsAction() == 1 && ((System.currentTimeMillis() / 1000 > projectBean.getStartTime() && projectBean.getStartTime() != 0) || (System.currentTimeMillis() / 1000 > projectBean.getDueTime() && projectBean.getDueTime() != 0))) {
                    if (time.length() > 1) {
                        foregroundColorSpan = new ForegroundColorSpan(0xffff5500);
                        // The span ends one character early, leaving the last trailing space
                        // unstyled; for a 20-character time string it covers 0..19. Flag 33 is
                        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                        builder.setSpan(foregroundColorSpan, 0, time.length() - 1, 33);
                    }
                }
                // Only an empty cycle string hides the repeat icon; any other value, null
                // included, shows it.
                if ("".equals(projectBean.getCycle())) {
                    holder.other_img.setVisibility(View.GONE);
                } else {
                    holder.other_img.setVisibility(View.VISIBLE);
                    holder.middle.setVisibility(View.VISIBLE);
                }
                // An empty time hides "other", but middle is only forced visible when the text is
                // non-blank after trimming.
                if ("".equals(builder.toString())) {
                    holder.other.setVisibility(View.GONE);
                } else {
                    holder.other.setText(builder);
                    holder.other.setVisibility(View.VISIBLE);
                }
                // middle is turned on by several independent checks below and is never turned back
                // off within an item row.
                if (!"".equals(builder.toString().trim())) {
                    holder.middle.setVisibility(View.VISIBLE);
                }

                builder = new SpannableStringBuilder();

                // getContextName returns a comma-separated list of names; an empty result leaves
                // the builder empty and hides the context line.
                String str = SQL.getInstance().getContextName(projectBean.getContextId());
                if (!"".equals(str)) {
                    String[] contexts = str.split(",");
                    int l = 0;
                    for (String name : contexts) {

                        builder.append(" " + name + " ");
                        BackgroundColorSpan span = new BackgroundColorSpan(0xffefefef);
                        // Each name is appended as " name " followed by two spaces, so one entry
                        // takes name length plus 4 characters; the background span covers only the
                        // padded name. For names "ab" then "cde", spans are 0..4 and 6..11, and l
                        // moves 0 → 6 → 13.
                        builder.setSpan(span, l, name.length() + l + 2, 33);
                        builder.append("  ");
                        l = l + name.length() + 4;
                    }
                }
                if ("".equals(builder.toString())) {
                    holder.context_text.setVisibility(View.GONE);
                } else {
                    holder.context_text.setVisibility(View.VISIBLE);
                    holder.context_text.setText(builder);
                }
                if (!"".equals(builder.toString().trim())) {
                    holder.middle.setVisibility(View.VISIBLE);
                }

                holder.icon.setImageResource(projectBean.getIcon());
                if (projectBean.getDescription() != null && projectBean.getDescription().trim().length() > 0) {
                    holder.desc.setVisibility(View.VISIBLE);
                    // Strip HTML entities, tags and leftover bracket characters
                    holder.desc.setText(projectBean.getDescription().replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll("<[^>]*>", "").replaceAll("[(/>)<]", ""));
                } else {
                    holder.desc.setVisibility(View.GONE);
                }

                // An unflagged type 1 item shows the outlined flag and other unflagged items show
                // none; a flagged item shows the red flag, grayed for type 2.
                if (projectBean.getFlag() == 0) {
                    if (projectBean.getIsAction() == 1) {
                        holder.flagimg.setVisibility(View.VISIBLE);
                        holder.flagimg.setImageResource(R.mipmap.baseline_outlined_flag_gray_16dp);
                    } else {
                        holder.flagimg.setVisibility(View.GONE);
                    }

                } else {
                    holder.flagimg.setVisibility(View.VISIBLE);
                    holder.flagimg.setImageResource(R.mipmap.baseline_flag_red_16dp);
                    if (projectBean.getIsAction() == 2) {
                        holder.flagimg.setColorFilter(0xffBDBDBD);
                    }
                }

                int index = 0;
                for (ProjectItemBean bean : data) {
                    if (bean.getId() == projectBean.getId() && bean.getIsAction() == projectBean.getIsAction()) {
                        break;
                    }
                    index++;
                }

                holder.flag.setTag(R.id.week_index, index);
                holder.check.setTag(R.id.week_index, index);
                holder.lin.setTag(R.id.week_index, index);
                // Type 2 rows use the swipe layout with its open and main-click listeners. All
                // other item rows take clicks on lin, check and flag through this adapter.
                if (projectBean.getIsAction() == 2) {
                    holder.iahSwipeLayout.setVisibility(View.VISIBLE);
                    holder.iahSwipeLayout.setTag(R.id.week_index, index);
                    holder.iahSwipeLayout.setOnOpenListener(onOpenListener);
                    holder.iahSwipeLayout.setOnMainClickListener(onMainClickListener);
                    holder.right.setBackgroundColor(0xfff44336);
                } else {
                    holder.iahSwipeLayout2.setVisibility(View.VISIBLE);
                    holder.iahSwipeLayout2.setTag(R.id.week_index, index);
                    holder.lin.setOnClickListener(this);
                    holder.check.setOnClickListener(this);
                    holder.flag.setOnClickListener(this);
                }
                holder.add_img.setVisibility(View.GONE);
                holder.add_text.setVisibility(View.GONE);
                holder.img_img.setVisibility(View.GONE);
                holder.fj_img.setVisibility(View.GONE);
                if (projectBean.getIsAction() == 1) {
                    // The extras below are only looked up for type 1 items, and only when the
                    // action row exists.
                    ActionBean actionBean = SQL.getInstance().getAction(projectBean.getId());

                    if (actionBean != null) {
                        // Only action types 88 and 89 get the calendar icon.
                        if (actionBean.getType() == 88 || actionBean.getType() == 89) {
                            holder.calendar_img.setVisibility(View.VISIBLE);
                            holder.calendar_img.setColorFilter(0xffBDBDBD);
                            if (holder.middle.getVisibility() == View.GONE) {
                                holder.middle.setVisibility(View.VISIBLE);
                            }
                        }
                        List<ActionSubBean> actionSubBeanList = SQL.getInstance().getActionSubList(actionBean.getId());
                        if (actionSubBeanList.size() > 0) {
                            holder.subaction_img.setVisibility(View.VISIBLE);
                            holder.subaction_text.setVisibility(View.VISIBLE);
                            holder.subaction_img.setColorFilter(0xffBDBDBD);
                            // Only the first sub-action's name is shown.
                            holder.subaction_text.setText(actionSubBeanList.get(0).getName());
                            if (holder.middle.getVisibility() == View.GONE) {
                                holder.middle.setVisibility(View.VISIBLE);
                            }
                        }
                        // Null, the empty string and the one escaped literal are all treated as
                        // "no location".
                        if (actionBean.getLocationName() != null && !("").equals(actionBean.getLocationName()) && !("\u65e0").equals(actionBean.getLocationName())) {
                            holder.add_img.setVisibility(View.VISIBLE);
                            holder.add_img.setColorFilter(0xffBDBDBD);
                            holder.add_text.setVisibility(View.VISIBLE);
                            // Longer locations are cut to their first 6 characters, so a
                            // 9-character name shows only its first 6.
                            if(actionBean.getLocationName().length() > 6){
                                holder.add_text.setText(actionBean.getLocationName().substring(0,6));
                            }else {
                                holder.add_text.setText(actionBean.getLocationName());
                            }
                            if (holder.middle.getVisibility() == View.GONE) {
                                holder.middle.setVisibility(View.VISIBLE);
                            }
                        }
                        List<AttatchBean> attatchBeanList = SQL.getInstance().getAttatchByActionId(actionBean.getId());

                        if (attatchBeanList.size() > 0) {
                            boolean img = false;
                            boolean attatch = false;
                            for (AttatchBean attatchBean : attatchBeanList
                            ) {
                                // Type "1" counts as an image and every other type as a file
                                // attachment, so both icons can show together.
                                if ("1".equals(attatchBean.getType())) {
                                    img = true;
                                } else {
                                    attatch = true;
                                }
                            }

                            if (img) {
                                holder.img_img.setVisibility(View.VISIBLE);
                                if (holder.middle.getVisibility() == View.GONE) {
                                    holder.middle.setVisibility(View.VISIBLE);
                                }
                                holder.img_img.setColorFilter(0xffBDBDBD);
                            }
                            if (attatch) {
                                holder.fj_img.setVisibility(View.VISIBLE);
                                if (holder.middle.getVisibility() == View.GONE) {
                                    holder.middle.setVisibility(View.VISIBLE);
                                }
                                holder.fj_img.setColorFilter(0xffBDBDBD);
                            }
                        }

                        // Other participants: the owner (if not the current user) and listed contacts
                        List<Integer> contactids = new ArrayList<>();

                        String[] cids = actionBean.getContactId().split(",");

                        // The "UserId" preference must hold an integer, otherwise parseInt throws
                        // and the whole bind fails. The owner is listed first, unless the owner is
                        // the current user.
                        if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != (int) actionBean.getUserId()) {
                            contactids.add((int) actionBean.getUserId());
                        }
                        for (int i = 0; i < cids.length; i++) {
                            // Entries equal to "0" or to the current user id are skipped, and
                            // entries that do not parse are dropped silently. Duplicates,
                            // including the owner appearing again, are kept.
                            if (!"0".equals(cids[i]) && !cids[i].equals(UserSharedPreferences.getString("UserId"))) {
                                try {
                                    contactids.add(Integer.parseInt(cids[i]));
                                } catch (Exception e) {

                                }
                            }
                        }

                        if (contactids.size() == 0) {
                            holder.contact.setVisibility(View.GONE);
                        } else {
                            holder.contact.setVisibility(View.VISIBLE);
                            // With one participant, only slot 1 is shown.
                            if (contactids.size() == 1) {
                                holder.contact1.setVisibility(View.VISIBLE);
                                holder.contact2.setVisibility(View.GONE);
                                holder.contact3.setVisibility(View.GONE);
                                holder.contact4.setVisibility(View.GONE);
                                holder.contact5.setVisibility(View.GONE);

                                // The avatar is read from <external storage>/wegoal/user/<id>.jpg
                                // when that file exists; otherwise the row shows the contact
                                // name's first character over a colored circle.
                                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(0) + ".jpg");
                                if (file.exists()) {
                                    holder.peo1.setVisibility(View.VISIBLE);
                                    holder.background1.setVisibility(View.GONE);
                                    holder.text1.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(0) + ".jpg");
                                    holder.peo1.setImageBitmap(bitmap);
                                } else {
                                    holder.peo1.setVisibility(View.GONE);
                                    holder.background1.setVisibility(View.VISIBLE);
                                    holder.text1.setVisibility(View.VISIBLE);
                                    String name = SQL.getInstance().getContactNameByContactId(contactids.get(0));
                                    if (name.length() > 0) {
                                        holder.text1.setText(name.substring(0, 1));
                                    } else {
                                        holder.text1.setText("");
                                    }
                                    // The color index is id % 11 (id 25 → 3), so Config.color
                                    // needs at least 11 entries and ids are expected to be
                                    // non-negative.
                                    holder.background1.setColorFilter(Config.color[(int) contactids.get(0) % 11]);
                                }
                            } else if (contactids.size() == 2) {
                                holder.contact1.setVisibility(View.VISIBLE);
                                holder.contact2.setVisibility(View.VISIBLE);
                                holder.contact3.setVisibility(View.VISIBLE);
                                holder.contact4.setVisibility(View.GONE);
                                holder.contact5.setVisibility(View.GONE);

                                File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(0) + ".jpg");
                                if (file1.exists()) {
                                    holder.peo1.setVisibility(View.VISIBLE);
                                    holder.background1.setVisibility(View.GONE);
                                    holder.text1.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(0) + ".jpg");
                                    holder.peo1.setImageBitmap(bitmap);
                                } else {
                                    holder.peo1.setVisibility(View.GONE);
                                    holder.background1.setVisibility(View.VISIBLE);
                                    holder.text1.setVisibility(View.VISIBLE);
                                    String name = SQL.getInstance().getContactNameByContactId(contactids.get(0));
                                    if (name.length() > 0) {
                                        holder.text1.setText(name.substring(0, 1));
                                    } else {
                                        holder.text1.setText("");
                                    }
                                    holder.background1.setColorFilter(Config.color[(int) contactids.get(0) % 11]);
                                }

                                File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(1) + ".jpg");
                                if (file2.exists()) {
                                    holder.peo3.setVisibility(View.VISIBLE);
                                    holder.background3.setVisibility(View.GONE);
                                    holder.text3.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(1) + ".jpg");
                                    holder.peo3.setImageBitmap(bitmap);
                                } else {
                                    holder.peo3.setVisibility(View.GONE);
                                    holder.background3.setVisibility(View.VISIBLE);
                                    holder.text3.setVisibility(View.VISIBLE);
                                    String name = SQL.getInstance().getContactNameByContactId(contactids.get(1));
                                    if (name.length() > 0) {
                                        holder.text3.setText(name.substring(0, 1));
                                    } else {
                                        holder.text3.setText("");
                                    }
                                    holder.background3.setColorFilter(Config.color[(int) contactids.get(1) % 11]);
                                }
                            } else {
                                holder.contact1.setVisibility(View.VISIBLE);
                                holder.contact2.setVisibility(View.VISIBLE);
                                holder.contact3.setVisibility(View.VISIBLE);
                                holder.contact4.setVisibility(View.VISIBLE);
                                holder.contact5.setVisibility(View.VISIBLE);

                                File file3 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(0) + ".jpg");
                                if (file3.exists()) {
                                    holder.peo1.setVisibility(View.VISIBLE);
                                    holder.background1.setVisibility(View.GONE);
                                    holder.text1.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(0) + ".jpg");
                                    holder.peo1.setImageBitmap(bitmap);
                                } else {
                                    holder.peo1.setVisibility(View.GONE);
                                    holder.background1.setVisibility(View.VISIBLE);
                                    holder.text1.setVisibility(View.VISIBLE);
                                    String name = SQL.getInstance().getContactNameByContactId(contactids.get(0));
                                    if (name.length() > 0) {
                                        holder.text1.setText(name.substring(0, 1));
                                    } else {
                                        holder.text1.setText("");
                                    }
                                    holder.background1.setColorFilter(Config.color[(int) contactids.get(0) % 11]);
                                }

                                File file4 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(1) + ".jpg");
                                if (file4.exists()) {
                                    holder.peo3.setVisibility(View.VISIBLE);
                                    holder.background3.setVisibility(View.GONE);
                                    holder.text3.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(1) + ".jpg");
                                    holder.peo3.setImageBitmap(bitmap);
                                } else {
                                    holder.peo3.setVisibility(View.GONE);
                                    holder.background3.setVisibility(View.VISIBLE);
                                    holder.text3.setVisibility(View.VISIBLE);
                                    String name = SQL.getInstance().getContactNameByContactId(contactids.get(1));
                                    if (name.length() > 0) {
                                        holder.text3.setText(name.substring(0, 1));
                                    } else {
                                        holder.text3.setText("");
                                    }
                                    holder.background3.setColorFilter(Config.color[(int) contactids.get(1) % 11]);
                                }

                                File file5 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(2) + ".jpg");
                                if (file5.exists()) {
                                    holder.peo5.setVisibility(View.VISIBLE);
                                    holder.background5.setVisibility(View.GONE);
                                    holder.text5.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(2) + ".jpg");
                                    holder.peo5.setImageBitmap(bitmap);
                                } else {
                                    holder.peo5.setVisibility(View.GONE);
                                    holder.background5.setVisibility(View.VISIBLE);
                                    holder.text5.setVisibility(View.VISIBLE);
                                    String name = SQL.getInstance().getContactNameByContactId(contactids.get(2));
                                    if (name.length() > 0) {
                                        holder.text5.setText(name.substring(0, 1));
                                    } else {
                                        holder.text5.setText("");
                                    }
                                    holder.background5.setColorFilter(Config.color[(int) contactids.get(2) % 11]);
                                }
                            }
                        }

                    }
                }
                // The divider is hidden after the last action of a run
                if (projectBean.getIsAction() == 1) {
                    ProjectItemBean next = null;
                    try {
                        next = data.get(position + 1);
                    } catch (Exception e) {

                    }
                    // If the next item is another type 1 row, the bind returns early and the
                    // divider stays visible as set above. An out-of-range get on the last row
                    // throws, is caught, and leaves next null, so the last row hides its divider.
                    if (next != null && next.getIsAction() == 1) {
                        return;
                    }
                    holder.line.setVisibility(View.GONE);
                }
            }
        }

        /**
         * mContext supplies the start, due and all-day labels, so it must be set before any item
         * row with a time is bound.
         */
        private Context mContext;

    }
}
