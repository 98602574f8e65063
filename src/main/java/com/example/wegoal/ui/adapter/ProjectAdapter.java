/*
 * A RecyclerView adapter that draws a mixed list of ProjectItemBean rows, where each bean's
 * getIsAction() value picks both the layout to inflate and the way the row is filled in.
 * onCreateViewHolder inflates one of six layouts for that value, ProjectItemHolder.init looks up
 * only the views that layout carries, and onBindViewHolder fills them from the bean, from SQL
 * lookups, from the FONTSIZE and UserId preferences, and from avatar files on external storage.
 * Every clickable or swipeable view is tagged under R.id.week_index with its bind-time position,
 * so the adapter's own onClick, onLongClick and swipe callbacks can pass that position on to three
 * optional listener interfaces. The swipe row last reported open is kept in dynamicSwipeLayout, so
 * opening another row, or calling closeSwipeLayout, can reset it.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.MyImageView4;
import com.example.wegoal.utils.TongjiProgressBar_tj;
import com.example.wegoal.view.swipe.MySwipeLayout3;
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
 * The adapter is itself the click and long-click listener for every row, so a single instance
 * serves all holders and tells events apart by the clicked view's id and its R.id.week_index tag.
 */
public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectItemHolder> implements View.OnClickListener,View.OnLongClickListener {

    /**
     * Filled lazily from the first parent passed to onCreateViewHolder; dpToPx and the string
     * lookups in onBindViewHolder depend on it, which works because RecyclerView always creates a
     * holder before it binds one.
     */
    private Context mContext;
    /**
     * Held by reference and read on every getItemCount, getItemViewType and bind; setData only
     * swaps the reference, so the caller must issue a notify call for the list to redraw.
     */
    private List<ProjectItemBean> data;

    /**
     * Each of these three listeners may stay null; onClick, onLongClick and the swipe callbacks
     * check for null before forwarding anything.
     */
    private OnItemClickListener mOnItemClickListener; // item点击监听
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnSwipeListener onSwipeListener;

    // 当前打开的滑动项
    private MySwipeLayout3 dynamicSwipeLayout;
    /**
     * One shared listener is attached to every action row's swipe layout during binding, so it has
     * to recover the row from the view's tag instead of closing over a position.
     */
    private MySwipeLayout3.OnOpenListener onOpenListener = new MySwipeLayout3.OnOpenListener() {

        @Override
        public void onOpenLeft(MySwipeLayout3 swipeLayout) {
            // The position was stored under R.id.week_index by onBindViewHolder just before this
            // listener was attached to the same view.
            int pos = (int) swipeLayout.getTag(R.id.week_index);
            if (onSwipeListener != null) {
                onSwipeListener.onOpenLeft(pos);
            }
        }

        @Override
        public void onOpenRight(MySwipeLayout3 swipeLayout) {
            int pos = (int) swipeLayout.getTag(R.id.week_index);
            if (onSwipeListener != null) {
                onSwipeListener.onOpenRight(pos);
            }
        }

        // Comparing by identity means that re-opening the row already tracked leaves it alone,
        // while opening any other row resets the earlier one if it is still open, so at most one
        // row is left swiped open by this path.
        @Override
        public void onOpenEnd(MySwipeLayout3 swipeLayout) {
            if (dynamicSwipeLayout != null && dynamicSwipeLayout != swipeLayout && dynamicSwipeLayout.isOpen()) {
                dynamicSwipeLayout.reset();
            }
            // Recorded whether or not a reset happened, so the next open or closeSwipeLayout acts
            // on this row.
            dynamicSwipeLayout = swipeLayout;
        }

        @Override
        public void onClose(MySwipeLayout3 swipeLayout) {

        }
    };

    /**
     * No Context is taken here; it is captured from the parent view the first time a holder is
     * created.
     */
    public ProjectAdapter(List<ProjectItemBean> data) {
        this.data = data;
    }

    public void setData(List<ProjectItemBean> data) {
        this.data = data;
    }

    public List<ProjectItemBean> getData() {
        return data;
    }

    @Override
    public ProjectItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (mContext == null) {
            mContext = viewGroup.getContext();
        }
        View view;
        if(i==2) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list, null);
        }else if(i==4){
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list6, null);
        }else if(i==3||i==5){
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list5, null);
        }else if(i==6){
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list4, null);
        }else if(i==10){
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list3, null);
        }
        else {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list2, null);
        }
        // The type is passed on so the holder looks up only the view ids that exist in the chosen
        // layout.
        ProjectItemHolder holder = new ProjectItemHolder(view,i);
        return holder;
    }
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getIsAction();
    }

    @Override
    public void onBindViewHolder(ProjectItemHolder viewHolder, int i) {
        // Binding runs again on every scroll-in of a recycled holder, so each branch below has to
        // set, or hide, every view it may have changed for an earlier bean of the same view type.
        ProjectItemBean bean = data.get(i);

        switch (bean.getIsAction()) {
            case 10:

        }
        // For every type other than 3, 4 and 5 the contact strip starts hidden; the type 10 branch
        // and the action-row branch show it again only when there are people to draw. Types 3, 4
        // and 5 never touch it, which matches init not looking those views up for them.
        if(bean.getIsAction()==3||bean.getIsAction()==4||bean.getIsAction()==5){
            //项目标题
        }else{
            //数据
            viewHolder.contact.setVisibility(View.GONE);
        }


        // Type 10 is the project header: the top area takes the project colour, and the circular
        // progress and remaining-text views are shown only when the bean's type is 0 and are
        // explicitly hidden otherwise, so a recycled header does not keep them.
        if(bean.getIsAction()==10) {
            viewHolder.top.setBackgroundColor(bean.getColor());
            viewHolder.name_text.setText(bean.getName());
            if (bean.getType() == 0) {
                viewHolder.progressBar_tj.setVisibility(View.VISIBLE);
                viewHolder.surplus.setVisibility(View.VISIBLE);
                viewHolder.progressBar_tj.setCricleColor(Color.WHITE);
                viewHolder.progressBar_tj.setTextColor(Color.WHITE);
                viewHolder.progressBar_tj.setBackgroundColor(bean.getColor());
                viewHolder.surplus.setText(bean.getText());
                viewHolder.progressBar_tj.setProgress(bean.getProgress());
            } else {
                viewHolder.progressBar_tj.setVisibility(View.GONE);
                viewHolder.surplus.setVisibility(View.GONE);
            }
            // The comma-separated contact ids are filtered: "0", empty entries, the signed-in
            // user's own id and anything that fails Integer.parseInt are skipped. For example
            // "0,12,abc,7" with UserId "7" gives [12].
            String[] contactId = bean.getContactid().split(",");
            List<Integer> cId = new ArrayList<>();
            for (int j = 0; j < contactId.length; j++) {
                if ("0".equals(contactId[j]) || "".equals(contactId[j]) || contactId[j].equals(UserSharedPreferences.getString("UserId"))) {
                    continue;
                }
                try {
                    cId.add(Integer.parseInt(contactId[j]));
                } catch (Exception e) {
                    continue;
                }
            }
            // At most three avatars are drawn: one id uses slot 1, two ids use slots 1 and 3, and
            // three or more use slots 1, 3 and 5 for the first three ids only, with contact2 and
            // contact4 shown alongside as the count grows.
            if (cId.size() == 0) {
                viewHolder.contact.setVisibility(View.GONE);
            } else {
                viewHolder.contact.setVisibility(View.VISIBLE);
                // background2 and background4 are tinted with the project colour; only the type 10
                // holder looks these two views up.
                viewHolder.background2.setColorFilter(bean.getColor());
                viewHolder.background4.setColorFilter(bean.getColor());
                if (cId.size() == 1) {
                    viewHolder.contact1.setVisibility(View.VISIBLE);
                    viewHolder.contact2.setVisibility(View.GONE);
                    viewHolder.contact3.setVisibility(View.GONE);
                    viewHolder.contact4.setVisibility(View.GONE);
                    viewHolder.contact5.setVisibility(View.GONE);
                    // The avatar is read from wegoal/user/<id>.jpg under external storage. When
                    // the file is absent, the first character of the contact's name is shown on a
                    // circle whose tint comes from Config.color[id % 11]; for example id 25 gives
                    // index 3. The index runs from 0 to 10, so Config.color must hold at least 11
                    // entries, and the name lookup must not return null because length() is called
                    // on it.
                    String contactHead = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + cId.get(0) + ".jpg";
                    File image = new File(contactHead);
                    if (image.exists() == false) {
                        viewHolder.peo1.setVisibility(View.GONE);
                        viewHolder.background1.setVisibility(View.VISIBLE);
                        viewHolder.text1.setVisibility(View.VISIBLE);
                        String name = SQL.getInstance().getContactNameByContactId(cId.get(0));
                        if (name.length() > 0) {
                            // substring(0, 1) takes one UTF-16 char, so a name starting with a
                            // character outside the Basic Multilingual Plane would show half of a
                            // surrogate pair.
                            viewHolder.text1.setText(name.substring(0, 1));
                        } else {
                            viewHolder.text1.setText("");
                        }
                        viewHolder.background1.setColorFilter(Config.color[cId.get(0) % 11]);
                    } else {
                        // When the file exists, the photo view replaces the initial-letter circle,
                        // and the file is decoded synchronously each time the row is bound.
                        viewHolder.peo1.setVisibility(View.VISIBLE);
                        viewHolder.background1.setVisibility(View.GONE);
                        viewHolder.text1.setVisibility(View.GONE);
                        Bitmap bm = BitmapFactory.decodeFile(contactHead);
                        viewHolder.peo1.setImageBitmap(bm);
                    }
                } else if (cId.size() == 2) {
                    viewHolder.contact1.setVisibility(View.VISIBLE);
                    viewHolder.contact2.setVisibility(View.VISIBLE);
                    viewHolder.contact3.setVisibility(View.VISIBLE);
                    viewHolder.contact4.setVisibility(View.GONE);
                    viewHolder.contact5.setVisibility(View.GONE);
                    String contactHead = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + cId.get(0) + ".jpg";
                    File image = new File(contactHead);
                    if (image.exists() == false) {
                        viewHolder.peo1.setVisibility(View.GONE);
                        viewHolder.background1.setVisibility(View.VISIBLE);
                        viewHolder.text1.setVisibility(View.VISIBLE);
                        String name = SQL.getInstance().getContactNameByContactId(cId.get(0));
                        if (name.length() > 0) {
                            viewHolder.text1.setText(name.substring(0, 1));
                        } else {
                            viewHolder.text1.setText("");
                        }
                        viewHolder.background1.setColorFilter(Config.color[cId.get(0) % 11]);
                    } else {
                        viewHolder.peo1.setVisibility(View.VISIBLE);
                        viewHolder.background1.setVisibility(View.GONE);
                        viewHolder.text1.setVisibility(View.GONE);
                        Bitmap bm = BitmapFactory.decodeFile(contactHead);
                        viewHolder.peo1.setImageBitmap(bm);
                    }

                    // The second person always goes to slot 3 (peo3, background3, text3), not slot
                    // 2, in both the two-person and the three-or-more layout.
                    String contactHead2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + cId.get(1) + ".jpg";
                    File image2 = new File(contactHead2);
                    if (image2.exists() == false) {
                        viewHolder.peo3.setVisibility(View.GONE);
                        viewHolder.background3.setVisibility(View.VISIBLE);
                        viewHolder.text3.setVisibility(View.VISIBLE);
                        String name = SQL.getInstance().getContactNameByContactId(cId.get(1));
                        if (name.length() > 0) {
                            viewHolder.text3.setText(name.substring(0, 1));
                        } else {
                            viewHolder.text3.setText("");
                        }
                        viewHolder.background3.setColorFilter(Config.color[cId.get(1) % 11]);
                    } else {
                        viewHolder.peo3.setVisibility(View.VISIBLE);
                        viewHolder.background3.setVisibility(View.GONE);
                        viewHolder.text3.setVisibility(View.GONE);
                        Bitmap bm = BitmapFactory.decodeFile(contactHead2);
                        viewHolder.peo3.setImageBitmap(bm);
                    }
                } else {
                    viewHolder.contact1.setVisibility(View.VISIBLE);
                    viewHolder.contact2.setVisibility(View.VISIBLE);
                    viewHolder.contact3.setVisibility(View.VISIBLE);
                    viewHolder.contact4.setVisibility(View.VISIBLE);
                    viewHolder.contact5.setVisibility(View.VISIBLE);
                    String contactHead = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + cId.get(0) + ".jpg";
                    File image = new File(contactHead);
                    if (image.exists() == false) {
                        viewHolder.peo1.setVisibility(View.GONE);
                        viewHolder.background1.setVisibility(View.VISIBLE);
                        viewHolder.text1.setVisibility(View.VISIBLE);
                        String name = SQL.getInstance().getContactNameByContactId(cId.get(0));
                        if (name.length() > 0) {
                            viewHolder.text1.setText(name.substring(0, 1));
                        } else {
                            viewHolder.text1.setText("");
                        }

                        viewHolder.background1.setColorFilter(Config.color[cId.get(0) % 11]);
                    } else {
                        viewHolder.peo1.setVisibility(View.VISIBLE);
                        viewHolder.background1.setVisibility(View.GONE);
                        viewHolder.text1.setVisibility(View.GONE);
                        Bitmap bm = BitmapFactory.decodeFile(contactHead);
                        viewHolder.peo1.setImageBitmap(bm);
                    }


                    String contactHead2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + cId.get(1) + ".jpg";
                    File image2 = new File(contactHead2);
                    if (image2.exists() == false) {
                        viewHolder.peo3.setVisibility(View.GONE);
                        viewHolder.background3.setVisibility(View.VISIBLE);
                        viewHolder.text3.setVisibility(View.VISIBLE);
                        String name = SQL.getInstance().getContactNameByContactId(cId.get(1));
                        if (name.length() > 0) {
                            viewHolder.text3.setText(name.substring(0, 1));
                        } else {
                            viewHolder.text3.setText("");
                        }
                        viewHolder.background3.setColorFilter(Config.color[cId.get(1) % 11]);
                    } else {
                        viewHolder.peo3.setVisibility(View.VISIBLE);
                        viewHolder.background3.setVisibility(View.GONE);
                        viewHolder.text3.setVisibility(View.GONE);
                        Bitmap bm = BitmapFactory.decodeFile(contactHead2);
                        viewHolder.peo3.setImageBitmap(bm);
                    }

                    // The third person fills slot 5; any later ids in cId are ignored.
                    String contactHead3 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + cId.get(2) + ".jpg";
                    File image3 = new File(contactHead3);
                    if (image3.exists() == false) {
                        viewHolder.peo5.setVisibility(View.GONE);
                        viewHolder.background5.setVisibility(View.VISIBLE);
                        viewHolder.text5.setVisibility(View.VISIBLE);
                        String name = SQL.getInstance().getContactNameByContactId(cId.get(2));
                        if (name.length() > 0) {
                            viewHolder.text5.setText(name.substring(0, 1));
                        } else {
                            viewHolder.text5.setText("");
                        }
                        viewHolder.background5.setColorFilter(Config.color[cId.get(2) % 11]);
                    } else {
                        viewHolder.peo5.setVisibility(View.VISIBLE);
                        viewHolder.background5.setVisibility(View.GONE);
                        viewHolder.text5.setVisibility(View.GONE);
                        Bitmap bm = BitmapFactory.decodeFile(contactHead3);
                        viewHolder.peo5.setImageBitmap(bm);
                    }
                }
            }
        }else if(bean.getIsAction()==3||bean.getIsAction()==4){

        }else if(bean.getIsAction()==5) {
            // Type 5 rows are section titles and only their text is bound; type 3 and 4 rows bind
            // nothing, so they show what their layout defines.
            viewHolder.title.setText(bean.getName());
        }else if(bean.getIsAction()==6) {
            // For project rows (type 6) getIcon() is used as an index into Config.color, so it
            // must be a valid index there, unlike action rows, where the same getter supplies a
            // drawable resource id.
            viewHolder.imgicon.setColorFilter(Config.color[bean.getIcon()]);
            viewHolder.name.setText(bean.getName());
            ViewGroup.LayoutParams layoutParams = viewHolder.imgicon.getLayoutParams();
            // The FONTSIZE preference maps "" or "0" to 16, "1" to 18 and any other value to 14;
            // the number is used both as the text size in sp, the unit setTextSize takes by
            // default, and as the icon's width and height in dp.
            switch (UserSharedPreferences.getString("FONTSIZE")) {
                case "":
                case "0":
                    viewHolder.name.setTextSize(16);
                    // With a densityDpi of 480, dpToPx(16) gives 16 × 3 = 48 pixels.
                    layoutParams.width = dpToPx(16);
                    layoutParams.height = dpToPx(16);
                    break;
                case "1":
                    viewHolder.name.setTextSize(18);
                    layoutParams.width = dpToPx(18);
                    layoutParams.height = dpToPx(18);
                    break;
                default:
                    viewHolder.name.setTextSize(14);
                    layoutParams.width = dpToPx(14);
                    layoutParams.height = dpToPx(14);
                    break;
            }
            // The edited params are set back explicitly so the view picks up the new size.
            viewHolder.imgicon.setLayoutParams(layoutParams);
            // A zero count shows an empty label instead of "0".
            if(bean.getCount()==0){
                viewHolder.actionnum.setText("");
            }else{
                viewHolder.actionnum.setText(String.valueOf(bean.getCount()));
            }

            // The tag lets onClick find this bean and route the tap to onProject, because its
            // isAction is 6.
            viewHolder.main.setTag(R.id.week_index, i);
            viewHolder.main.setOnClickListener(this);
        } else {
            // Action rows (every isAction value not handled above, in practice 1 for open and 2
            // for done): all optional indicators are first reset to hidden, and only the checks
            // below make them visible, so a recycled holder never carries icons left over from the
            // previous bean.
            viewHolder.check.setVisibility(View.VISIBLE);
            viewHolder.img.setVisibility(View.GONE);
            viewHolder.middle.setVisibility(View.GONE);
            viewHolder.calendar_img.setVisibility(View.GONE);
            viewHolder.add_text.setVisibility(View.GONE);
            viewHolder.img_img.setVisibility(View.GONE);
            viewHolder.fj_img.setVisibility(View.GONE);
            viewHolder.subaction_img.setVisibility(View.GONE);
            viewHolder.subaction_text.setVisibility(View.GONE);
            viewHolder.add_img.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.flag.setVisibility(View.VISIBLE);

            viewHolder.name.setText(bean.getName());
            switch (UserSharedPreferences.getString("FONTSIZE")) {
                case "":
                case "0":
                    viewHolder.name.setTextSize(16);
                    break;
                case "1":
                    viewHolder.name.setTextSize(18);
                    break;
                default:
                    viewHolder.name.setTextSize(14);
                    break;
            }

            // Open actions (1) get dark text; every other value gets grey text and a grey tint on
            // the icon.
            if (bean.getIsAction() == 1) {
                viewHolder.name.setTextColor(0xFF212121);
            } else {
                viewHolder.name.setTextColor(0xFFBDBDBD);
                viewHolder.icon.setColorFilter(0xFFBDBDBD);
            }

            // Start and due times are Unix seconds; the long literal keeps the multiplication in
            // long arithmetic. The deprecated Date getters read fields in the device's default
            // time zone, getYear counts from 1900 and getMonth from 0, which is why +1900 and +1
            // are added below.
            Date startTime = new Date(bean.getStartTime() * 1000L);
            Date endTime = new Date(bean.getDueTime() * 1000L);
            String sT = "";
            String eT = "";
            // Only minutes are zero-padded: 9:05 prints as "9:05" and 17:30 as "17:30", while
            // hours, month and day print without padding.
            if (startTime.getMinutes() > 9) {
                sT += startTime.getMinutes();
            } else {
                sT += "0" + startTime.getMinutes();
            }

            if (endTime.getMinutes() > 9) {
                eT += endTime.getMinutes();
            } else {
                eT += "0" + endTime.getMinutes();
            }
            String str = "";
            // Four cases: start only gives the start time plus the start label; due only gives the
            // due time plus the due label; both set gives the start date with "H:MM~H:MM", the end
            // date not being printed; neither set leaves str empty. Each non-empty result ends
            // with two spaces.
            if (bean.getStartTime() > 0 && bean.getDueTime() == 0) {
                str = (startTime.getYear() + 1900) + "-" + (startTime.getMonth() + 1) + "-" + startTime.getDate() + " " + startTime.getHours() + ":" + sT + mContext.getResources().getString(R.string.start) + "  ";
            } else if (bean.getDueTime() > 0 && bean.getStartTime() == 0) {
                str = (endTime.getYear() + 1900) + "-" + (endTime.getMonth() + 1) + "-" + endTime.getDate() + " " + endTime.getHours() + ":" + eT + mContext.getResources().getString(R.string.due) + "  ";
            } else if (bean.getStartTime() > 0 && bean.getDueTime() > 0) {
                // A start at 00:00:00 and an end at 23:59:59 on the same calendar day is shown as
                // the date plus the qt string and no times.
                if (startTime.getYear() == endTime.getYear()
                        && startTime.getMonth() == endTime.getMonth()
                        && startTime.getDate() == endTime.getDate()
                        && startTime.getHours() == 0
                        && startTime.getMinutes() == 0
                        && startTime.getSeconds() == 0
                        && endTime.getHours() == 23
                        && endTime.getMinutes() == 59
                        && endTime.getSeconds() == 59
                        ) {
                    str = (startTime.getYear() + 1900) + "-" + (startTime.getMonth() + 1) + "-" + startTime.getDate() + " " + mContext.getResources().getString(R.string.qt) + "  ";
                } else {
                    // For example, a start at 8:05 and an end at 17:30 on the same day gives
                    // "<date> 8:05~17:30  ".
                    str = (startTime.getYear() + 1900) + "-" + (startTime.getMonth() + 1) + "-" + startTime.getDate() + " " + startTime.getHours() + ":" + sT + "~" + endTime.getHours() + ":" + eT + "  ";
                }
            }
            SpannableStringBuilder builder3 = new SpannableStringBuilder();
            builder3.append(str);
            // && binds tighter than ||, so an open action is coloured orange when now is past a
            // non-zero start or past a non-zero due time. The span stops one character before the
            // end, and the length check keeps that range valid; the empty case never gets a span.
            if (bean.getIsAction() == 1 && (System.currentTimeMillis() / 1000 > bean.getStartTime() && bean.getStartTime() != 0 || System.currentTimeMillis() / 1000 > bean.getDueTime() && bean.getDueTime() != 0) && str.length() > 1) {
                builder3.setSpan(new ForegroundColorSpan(0xFFFF5500), 0, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // "".equals(...) avoids a NullPointerException on a null cycle, so a null cycle counts
            // as non-empty and shows the repeat icon.
            if ("".equals(bean.getCycle())) {
                viewHolder.other_img.setVisibility(View.GONE);
            } else {
                viewHolder.other_img.setVisibility(View.VISIBLE);
            }
            viewHolder.other.setText(builder3);
            // The middle line was hidden during the reset and comes back only if the date text is
            // not blank.
            if (!"".equals(builder3.toString().trim())) {
                viewHolder.middle.setVisibility(View.VISIBLE);
            }
            SpannableStringBuilder builder4 = new SpannableStringBuilder();
            // Context labels arrive as one comma-separated string from SQL; an empty string draws
            // nothing and leaves the builder empty.
            String lablsstr = SQL.getInstance().getContextName(bean.getContextId());
            if (!"".equals(lablsstr)) {
                String[] lab = lablsstr.split(",");
                int f = 0;
                // Each label is written as " label " with a grey background span, followed by two
                // spaces of gap, so f moves forward by label length + 4. For "home,work" the spans
                // cover 0–6 and 8–14.
                for (int d = 0; d < lab.length; d++) {
                    builder4.append(" " + lab[d] + " ");
                    builder4.setSpan(new BackgroundColorSpan(0xFFEFEFEF), f, f + lab[d].length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder4.append("  ");
                    f = f + lab[d].length() + 4;
                }
            }
            viewHolder.context_text.setText(builder4);
            if (!"".equals(builder4.toString().trim())) {
                viewHolder.middle.setVisibility(View.VISIBLE);
            }

            // Here getIcon() is a drawable resource id passed straight to setImageResource.
            viewHolder.icon.setImageResource(bean.getIcon());
            if (bean.getDescription() != null && bean.getDescription().trim().length() > 0) {
                viewHolder.desc.setVisibility(View.VISIBLE);
                // The description is reduced to plain text in three passes: entities of 1 to 10
                // letters, such as &nbsp;, then anything inside <...>, then any single ( / > ) <
                // left over. "<p>Buy&nbsp;milk (2)</p>" becomes "Buymilk 2".
                viewHolder.desc.setText(bean.getDescription().replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll(
                        "<[^>]*>", "").replaceAll("[(/>)<]", ""));
            } else {
                viewHolder.desc.setVisibility(View.GONE);
            }

            // Flag 0 shows the grey outline flag on open actions and hides it on other rows; any
            // non-zero flag shows the red flag, tinted grey on done rows (2).
            if (bean.getFlag() == 0) {
                if (bean.getIsAction() == 1) {
                    viewHolder.flagimg.setVisibility(View.VISIBLE);
                    viewHolder.flagimg.setImageResource(R.mipmap.baseline_outlined_flag_gray_16dp);
                } else {
                    viewHolder.flagimg.setVisibility(View.GONE);
                }
            } else {
                viewHolder.flagimg.setVisibility(View.VISIBLE);
                viewHolder.flagimg.setImageResource(R.mipmap.baseline_flag_red_16dp);
                if (bean.getIsAction() == 2) {
                    viewHolder.flagimg.setColorFilter(0xFFBDBDBD);
                }
            }

            // Every interactive view is tagged with the bind-time position, so inserts or removals
            // must be followed by notify calls that rebind the rows, or taps will report old
            // positions.
            viewHolder.main.setTag(R.id.week_index, i);
            viewHolder.main.setOnClickListener(this);
            viewHolder.iahSwipeLayout.setTag(R.id.week_index, i);
            viewHolder.iahSwipeLayout.setOnOpenListener(onOpenListener);
            viewHolder.check.setTag(R.id.week_index, i);
            viewHolder.check.setOnClickListener(this);
            // Done rows (2) hide the flag button and look up the completion record by action id.
            if (bean.getIsAction() == 2) {
                viewHolder.flag.setVisibility(View.GONE);
                viewHolder.iahSwipeLayout.setVisibility(View.VISIBLE);
                ActionDoneBean aDoneT = SQL.getInstance().getActionDone(bean.getId());
                long doneTime = 0;
                // A missing record makes getCompleteTime throw; the catch then uses the current
                // time, so a completion line is still shown.
                try {
                    doneTime = aDoneT.getCompleteTime();
                } catch (Exception e) {
                    doneTime = System.currentTimeMillis() / 1000;
                }
                if (doneTime > 0) {
                    viewHolder.middle2.setVisibility(View.VISIBLE);
                    Date sTime = new Date(doneTime * 1000L);
                    String sT2 = "";
                    if (sTime.getMinutes() > 9) {
                        sT2 += sTime.getMinutes();
                    } else {
                        sT2 += "0" + sTime.getMinutes();
                    }
                    // Completion time is formatted like the start time, with zero-padded minutes,
                    // and a fixed completion suffix is appended.
                    String str2 = (sTime.getYear() + 1900) + "-" + (sTime.getMonth() + 1) + "-" + sTime.getDate() + " " + sTime.getHours() + ":" + sT2 + "完成";
                    viewHolder.other2.setText(str2);
                } else {
                    viewHolder.middle2.setVisibility(View.GONE);
                }
                // The completer id falls back to 0 when it cannot be parsed or the record is
                // missing; in that case the short-circuit && skips the second parse, which would
                // dereference the same record.
                int contactId4 = 0;
                try {
                    contactId4 = Integer.parseInt(aDoneT.getCompleteUserId());
                } catch (Exception e) {
                    contactId4 = 0;
                }
                // The completer's avatar is shown in slot 1 only when someone other than the
                // record's owner completed the action.
                if (contactId4 > 0 && contactId4 != Integer.parseInt(aDoneT.getUserId())) {
                    viewHolder.contact.setVisibility(View.VISIBLE);
                    viewHolder.contact1.setVisibility(View.VISIBLE);
                    viewHolder.contact2.setVisibility(View.GONE);
                    viewHolder.contact3.setVisibility(View.GONE);
                    viewHolder.contact4.setVisibility(View.GONE);
                    viewHolder.contact5.setVisibility(View.GONE);
                    String contactHead = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + String.valueOf(contactId4) + ".jpg";
                    File image = new File(contactHead);
                    if (image.exists() == false) {
                        viewHolder.peo1.setVisibility(View.GONE);
                        viewHolder.background1.setVisibility(View.VISIBLE);
                        viewHolder.text1.setVisibility(View.VISIBLE);
                        String name = SQL.getInstance().getContactNameByContactId(contactId4);
                        if (name.length() > 0) {
                            viewHolder.text1.setText(name.substring(0, 1));
                        } else {
                            viewHolder.text1.setText("");
                        }
                        viewHolder.background1.setColorFilter(Config.color[contactId4 % 11]);
                    } else {
                        viewHolder.peo1.setVisibility(View.VISIBLE);
                        viewHolder.background1.setVisibility(View.GONE);
                        viewHolder.text1.setVisibility(View.GONE);
                        Bitmap bm = BitmapFactory.decodeFile(contactHead);
                        viewHolder.peo1.setImageBitmap(bm);
                    }
                }
            } else {
                // Only rows that are not done get the flag click handler and the long-press
                // handler on main, so long-pressing a done row triggers nothing through this
                // adapter.
                viewHolder.iahSwipeLayout.setVisibility(View.VISIBLE);
                viewHolder.flag.setTag(R.id.week_index, i);
                viewHolder.main.setOnLongClickListener(this);
                viewHolder.flag.setOnClickListener(this);
            }

            viewHolder.add_img.setVisibility(View.GONE);
            viewHolder.add_text.setVisibility(View.GONE);
            viewHolder.img_img.setVisibility(View.GONE);
            viewHolder.fj_img.setVisibility(View.GONE);

            // Extra detail icons come only for open actions (1) and only when SQL returns the full
            // ActionBean; with a null bean the row keeps just the text bound above.
            if (bean.getIsAction() == 1) {
                ActionBean actionBean = SQL.getInstance().getAction(bean.getId());
                if (actionBean != null) {
                    // Types 88 and 89 add a grey calendar icon, and the middle line is made
                    // visible so the icon is not inside a hidden container.
                    if (actionBean.getType() == 88 || actionBean.getType() == 89) {
                        viewHolder.calendar_img.setVisibility(View.VISIBLE);
                        viewHolder.calendar_img.setColorFilter(0xFFBDBDBD);
                        if (viewHolder.middle.getVisibility() == View.GONE) {
                            viewHolder.middle.setVisibility(View.VISIBLE);
                        }
                    }
                    // Only the first sub-action's name is shown, though any non-empty list turns
                    // the sub-action icon on.
                    List<ActionSubBean> subList = SQL.getInstance().getActionSubList(actionBean.getId());
                    if (subList.size() > 0) {
                        viewHolder.subaction_img.setVisibility(View.VISIBLE);
                        viewHolder.subaction_text.setVisibility(View.VISIBLE);
                        viewHolder.subaction_img.setColorFilter(0xFFBDBDBD);
                        viewHolder.subaction_text.setText(subList.get(0).getName());
                        if (viewHolder.middle.getVisibility() == View.GONE) {
                            viewHolder.middle.setVisibility(View.VISIBLE);
                        }
                    }

                    // A location that is null, empty or the literal "无" is skipped; others are cut
                    // to their first five chars, so "Central Library" shows as "Centr".
                    if (actionBean.getLocationName() != null && !"".equals(actionBean.getLocationName()) && !"无".equals(actionBean.getLocationName())) {
                        viewHolder.add_img.setVisibility(View.VISIBLE);
                        viewHolder.add_img.setColorFilter(0xFFBDBDBD);
                        viewHolder.add_text.setVisibility(View.VISIBLE);
                        if (actionBean.getLocationName().length() > 5) {
                            viewHolder.add_text.setText(actionBean.getLocationName().substring(0, 5));
                        } else {
                            viewHolder.add_text.setText(actionBean.getLocationName());
                        }
                    }
                    // Attachments of type "1" turn on the image icon, and every other type turns
                    // on the file icon, so both can show together.
                    List<AttatchBean> attachList = SQL.getInstance().getAttatchByActionId(actionBean.getId());
                    if (attachList.size() > 0) {
                        boolean img = false, attatch = false;

                        for (final AttatchBean attatchBean : attachList) {
                            if ("1".equals(attatchBean.getType())) {
                                img = true;
                            } else {
                                attatch = true;
                            }
                        }
                        if (img) {
                            viewHolder.img_img.setVisibility(View.VISIBLE);
                            viewHolder.img_img.setColorFilter(0xFFBDBDBD);
                        }
                        if (attatch) {
                            viewHolder.fj_img.setVisibility(View.VISIBLE);
                            viewHolder.fj_img.setColorFilter(0xFFBDBDBD);
                        }
                    }
                    // Type 4 actions overwrite the date text with a plain start time, which drops
                    // the overdue colouring, swap the check and flag buttons for the img
                    // container, and size its icon with the same FONTSIZE mapping as project rows.
                    if (actionBean.getType() == 4) {
                        viewHolder.other.setText((startTime.getYear() + 1900) + "-" + (startTime.getMonth() + 1) + "-" + startTime.getDate() + " " + startTime.getHours() + ":" + sT);
                        viewHolder.check.setVisibility(View.GONE);
                        viewHolder.flag.setVisibility(View.GONE);
                        viewHolder.img.setVisibility(View.VISIBLE);
                        viewHolder.imgicon.setImageResource(R.drawable.collect4);
                        viewHolder.imgicon.setColorFilter(0xFF737373);
                        ViewGroup.LayoutParams layoutParams = viewHolder.imgicon.getLayoutParams();
                        switch (UserSharedPreferences.getString("FONTSIZE")) {
                            case "":
                            case "0":
                                layoutParams.width = dpToPx(16);
                                layoutParams.height = dpToPx(16);
                                break;
                            case "1":
                                layoutParams.width = dpToPx(18);
                                layoutParams.height = dpToPx(18);
                                break;
                            default:
                                layoutParams.width = dpToPx(14);
                                layoutParams.height = dpToPx(14);
                                break;
                        }
                        viewHolder.imgicon.setLayoutParams(layoutParams);
                    } else {
                        viewHolder.imgicon.setImageResource(R.mipmap.oval);
                    }
                    // The people shown are the action's owner, if the owner is not the signed-in
                    // user, followed by each listed contact other than "0", the user and
                    // unparsable entries. Duplicates are kept: owner 5 with contacts "0,5,9" for
                    // user 7 gives [5, 5, 9], which fills three slots.
                    String[] contactId3 = actionBean.getContactId().split(",");
                    List<Integer> cId4 = new ArrayList<>();
                    // Integer.parseInt on the stored UserId means this branch needs a numeric
                    // UserId preference.
                    if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != (int) actionBean.getUserId()) {
                        cId4.add((int) actionBean.getUserId());
                    }
                    for (int j = 0; j < contactId3.length; j++) {
                        if ("0".equals(contactId3[j]) || contactId3[j].equals(UserSharedPreferences.getString("UserId"))) {
                            continue;
                        }
                        try {
                            cId4.add(Integer.parseInt(contactId3[j]));
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    // The slot layout matches the project header's, one, two, or three-or-more,
                    // but no project colour is applied to background2 or background4 here.
                    if (cId4.size() == 0) {
                        viewHolder.contact.setVisibility(View.GONE);
                    } else {
                        viewHolder.contact.setVisibility(View.VISIBLE);
                        if (cId4.size() == 1) {
                            viewHolder.contact1.setVisibility(View.VISIBLE);
                            viewHolder.contact2.setVisibility(View.GONE);
                            viewHolder.contact3.setVisibility(View.GONE);
                            viewHolder.contact4.setVisibility(View.GONE);
                            viewHolder.contact5.setVisibility(View.GONE);
                            // The same avatar rule as the header applies: use the photo file if
                            // present, otherwise the name's first char on a Config.color[id % 11]
                            // circle.
                            String contactHead = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + cId4.get(0) + ".jpg";
                            File image = new File(contactHead);
                            if (image.exists() == false) {
                                viewHolder.peo1.setVisibility(View.GONE);
                                viewHolder.background1.setVisibility(View.VISIBLE);
                                viewHolder.text1.setVisibility(View.VISIBLE);
                                String name = SQL.getInstance().getContactNameByContactId(cId4.get(0));
                                if (name.length() > 0) {
                                    viewHolder.text1.setText(name.substring(0, 1));
                                } else {
                                    viewHolder.text1.setText("");
                                }
                                viewHolder.background1.setColorFilter(Config.color[cId4.get(0) % 11]);
                            } else {
                                viewHolder.peo1.setVisibility(View.VISIBLE);
                                viewHolder.background1.setVisibility(View.GONE);
                                viewHolder.text1.setVisibility(View.GONE);
                                Bitmap bm = BitmapFactory.decodeFile(contactHead);
                                viewHolder.peo1.setImageBitmap(bm);
                            }
                        } else if (cId4.size() == 2) {
                            viewHolder.contact1.setVisibility(View.VISIBLE);
                            viewHolder.contact2.setVisibility(View.VISIBLE);
                            viewHolder.contact3.setVisibility(View.VISIBLE);
                            viewHolder.contact4.setVisibility(View.GONE);
                            viewHolder.contact5.setVisibility(View.GONE);
                            String contactHead = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + cId4.get(0) + ".jpg";
                            File image = new File(contactHead);
                            if (image.exists() == false) {
                                viewHolder.peo1.setVisibility(View.GONE);
                                viewHolder.background1.setVisibility(View.VISIBLE);
                                viewHolder.text1.setVisibility(View.VISIBLE);
                                String name = SQL.getInstance().getContactNameByContactId(cId4.get(0));
                                if (name.length() > 0) {
                                    viewHolder.text1.setText(name.substring(0, 1));
                                } else {
                                    viewHolder.text1.setText("");
                                }
                                viewHolder.background1.setColorFilter(Config.color[cId4.get(0) % 11]);
                            } else {
                                viewHolder.peo1.setVisibility(View.VISIBLE);
                                viewHolder.background1.setVisibility(View.GONE);
                                viewHolder.text1.setVisibility(View.GONE);
                                Bitmap bm = BitmapFactory.decodeFile(contactHead);
                                viewHolder.peo1.setImageBitmap(bm);
                            }

                            String contactHead2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + cId4.get(1) + ".jpg";
                            File image2 = new File(contactHead2);
                            if (image2.exists() == false) {
                                viewHolder.peo3.setVisibility(View.GONE);
                                viewHolder.background3.setVisibility(View.VISIBLE);
                                viewHolder.text3.setVisibility(View.VISIBLE);
                                String name = SQL.getInstance().getContactNameByContactId(cId4.get(1));
                                if (name.length() > 0) {
                                    viewHolder.text3.setText(name.substring(0, 1));
                                } else {
                                    viewHolder.text3.setText("");
                                }
                                viewHolder.background3.setColorFilter(Config.color[cId4.get(1) % 11]);
                            } else {
                                viewHolder.peo3.setVisibility(View.VISIBLE);
                                viewHolder.background3.setVisibility(View.GONE);
                                viewHolder.text3.setVisibility(View.GONE);
                                Bitmap bm = BitmapFactory.decodeFile(contactHead2);
                                viewHolder.peo3.setImageBitmap(bm);
                            }
                        } else {
                            // With three or more people only the first three ids are drawn, in
                            // slots 1, 3 and 5.
                            viewHolder.contact1.setVisibility(View.VISIBLE);
                            viewHolder.contact2.setVisibility(View.VISIBLE);
                            viewHolder.contact3.setVisibility(View.VISIBLE);
                            viewHolder.contact4.setVisibility(View.VISIBLE);
                            viewHolder.contact5.setVisibility(View.VISIBLE);
                            String contactHead = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + cId4.get(0) + ".jpg";
                            File image = new File(contactHead);
                            if (image.exists() == false) {
                                viewHolder.peo1.setVisibility(View.GONE);
                                viewHolder.background1.setVisibility(View.VISIBLE);
                                viewHolder.text1.setVisibility(View.VISIBLE);
                                String name = SQL.getInstance().getContactNameByContactId(cId4.get(0));

                                if (name.length() > 0) {
                                    viewHolder.text1.setText(name.substring(0, 1));
                                } else {
                                    viewHolder.text1.setText("");
                                }
                                viewHolder.background1.setColorFilter(Config.color[cId4.get(0) % 11]);
                            } else {
                                viewHolder.peo1.setVisibility(View.VISIBLE);
                                viewHolder.background1.setVisibility(View.GONE);
                                viewHolder.text1.setVisibility(View.GONE);
                                Bitmap bm = BitmapFactory.decodeFile(contactHead);
                                viewHolder.peo1.setImageBitmap(bm);
                            }


                            String contactHead2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + cId4.get(1) + ".jpg";
                            File image2 = new File(contactHead2);
                            if (image2.exists() == false) {
                                viewHolder.peo3.setVisibility(View.GONE);
                                viewHolder.background3.setVisibility(View.VISIBLE);
                                viewHolder.text3.setVisibility(View.VISIBLE);
                                String name = SQL.getInstance().getContactNameByContactId(cId4.get(1));
                                if (name.length() > 0) {
                                    viewHolder.text3.setText(name.substring(0, 1));
                                } else {
                                    viewHolder.text3.setText("");
                                }
                                viewHolder.background3.setColorFilter(Config.color[cId4.get(1) % 11]);
                            } else {
                                viewHolder.peo3.setVisibility(View.VISIBLE);
                                viewHolder.background3.setVisibility(View.GONE);
                                viewHolder.text3.setVisibility(View.GONE);
                                Bitmap bm = BitmapFactory.decodeFile(contactHead2);
                                viewHolder.peo3.setImageBitmap(bm);
                            }

                            String contactHead3 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + cId4.get(2) + ".jpg";
                            File image3 = new File(contactHead3);
                            if (image3.exists() == false) {
                                viewHolder.peo5.setVisibility(View.GONE);
                                viewHolder.background5.setVisibility(View.VISIBLE);
                                viewHolder.text5.setVisibility(View.VISIBLE);
                                String name = SQL.getInstance().getContactNameByContactId(cId4.get(2));
                                if (name.length() > 0) {
                                    viewHolder.text5.setText(name.substring(0, 1));
                                } else {
                                    viewHolder.text5.setText("");
                                }
                                viewHolder.background5.setColorFilter(Config.color[cId4.get(2) % 11]);
                            } else {
                                viewHolder.peo5.setVisibility(View.VISIBLE);
                                viewHolder.background5.setVisibility(View.GONE);
                                viewHolder.text5.setVisibility(View.GONE);
                                Bitmap bm = BitmapFactory.decodeFile(contactHead3);
                                viewHolder.peo5.setImageBitmap(bm);
                            }
                        }
                    }
                    // Type 5 actions lose the flag button even after the steps above have made it
                    // visible.
                    if (actionBean.getType() == 5) {
                        viewHolder.flag.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // Reads the current list each time, so after setData the count follows the new list.
        return data.size();
    }

    /**
     * Which fields get filled depends on the view type passed to init; the rest stay null, so
     * binding code may touch only the views that belong to the row's type.
     */
    class ProjectItemHolder extends RecyclerView.ViewHolder {
        private TextView title;
        // project
        private TextView actionnum;

        // action
        private LinearLayout lin;
        private RelativeLayout check;
        private TextView name;
        private TextView other;
        private TextView other2;
        private RelativeLayout main;
        private RelativeLayout flag;
        private LinearLayout middle;
        private LinearLayout middle2;
        private LinearLayout line;

        // 项目
        private RelativeLayout top;
        private TongjiProgressBar_tj progressBar_tj;
        private TextView surplus;
        private ImageView imgicon;
        private RelativeLayout img;
        private TextView name_text;
        private TextView desc;
        private ImageView icon;
        private ImageView flagimg;
        private ImageView other_img;
        private ImageView calendar_img;
        private ImageView add_img;
        private TextView add_text;
        private ImageView img_img;
        private ImageView fj_img;
        private TextView context_text;

        private ImageView subaction_img;
        private TextView subaction_text;

        private ImageView background1;
        private ImageView background2;
        private ImageView background3;
        private ImageView background5;
        private ImageView background4;

        private RelativeLayout contact;
        private RelativeLayout contact1;
        private RelativeLayout contact2;
        private RelativeLayout contact3;
        private RelativeLayout contact4;
        private RelativeLayout contact5;

        private TextView text1;
        private TextView text3;
        private TextView text5;

        private MyImageView4 peo1;
        private MyImageView4 peo3;
        private MyImageView4 peo5;

        private MySwipeLayout3 iahSwipeLayout;

        /**
         * The holder is built in onCreateViewHolder with the same view type the adapter uses to
         * pick the layout.
         */
        public ProjectItemHolder(View itemView, int type) {
            super(itemView);
            init(itemView, type);
        }

        /**
         * findViewById returns null for ids absent from the inflated layout, so the shared contact
         * and avatar lookups at the end are harmless for layouts that lack them.
         */
        private void init(View itemView, int type) {
            // Types 3, 4 and 5 return early and skip the shared contact lookups; onBindViewHolder
            // never reaches contact views for these types.
            if(type==3||type==5){
                title = itemView.findViewById(R.id.title);
                return;
            }else if(type==4){
                top = itemView.findViewById(R.id.top);
                return;
            }else if(type == 10){
                top = itemView.findViewById(R.id.top);
                progressBar_tj = itemView.findViewById(R.id.progress);
                name_text =  itemView.findViewById(R.id.name);
                surplus =  itemView.findViewById(R.id.surplus);
                background2 = itemView.findViewById(R.id.background2);
                background4 = itemView.findViewById(R.id.background4);
            } else if (type == 6) {
                actionnum = itemView.findViewById(R.id.actionnum);
                name = itemView.findViewById(R.id.name);
                main = itemView.findViewById(R.id.main);
                imgicon = itemView.findViewById(R.id.imgicon);
                img = itemView.findViewById(R.id.img);
            } else {
                name = itemView.findViewById(R.id.name);
                other = itemView.findViewById(R.id.other);
                desc = itemView.findViewById(R.id.desc);
                add_text = itemView.findViewById(R.id.add_text);
                context_text = itemView.findViewById(R.id.context_text);
                icon = itemView.findViewById(R.id.icon);
                img_img = itemView.findViewById(R.id.img_img);
                fj_img = itemView.findViewById(R.id.fj_img);
                add_img = itemView.findViewById(R.id.add_img);
                flagimg = itemView.findViewById(R.id.flagimg);
                calendar_img = itemView.findViewById(R.id.calendar_img);
                other_img = itemView.findViewById(R.id.other_img);

                subaction_img = itemView.findViewById(R.id.subaction_img);
                subaction_text = itemView.findViewById(R.id.subaction_text);

                imgicon = itemView.findViewById(R.id.imgicon);
                iahSwipeLayout = (MySwipeLayout3) itemView.findViewById(R.id.iah_swipe_layout);
                // The completion-time line exists only in the done-row layout (type 2), which is
                // the only type that writes to it.
                if (type == 2) {
                    other2 = itemView.findViewById(R.id.other2);
                    middle2 = itemView.findViewById(R.id.middle2);
                }
                middle = itemView.findViewById(R.id.middle);
                line = itemView.findViewById(R.id.line);
                lin = itemView.findViewById(R.id.lin);
                check = itemView.findViewById(R.id.check);
                flag = itemView.findViewById(R.id.flag);
                img = itemView.findViewById(R.id.img);
                main = itemView.findViewById(R.id.main);
            }
            // These slot views are used by both the header (10) and the action rows, so they are
            // looked up after the branches.
            contact = itemView.findViewById(R.id.contact);
            contact1 = itemView.findViewById(R.id.contact1);
            contact2 = itemView.findViewById(R.id.contact2);
            contact3 = itemView.findViewById(R.id.contact3);
            contact4 = itemView.findViewById(R.id.contact4);
            contact5 = itemView.findViewById(R.id.contact5);

            background1 = itemView.findViewById(R.id.background1);
            background3 = itemView.findViewById(R.id.background3);
            background5 = itemView.findViewById(R.id.background5);

            text1 = itemView.findViewById(R.id.text1);
            text3 = itemView.findViewById(R.id.text3);
            text5 = itemView.findViewById(R.id.text5);

            peo1 = itemView.findViewById(R.id.peo1);
            peo3 = itemView.findViewById(R.id.peo3);
            peo5 = itemView.findViewById(R.id.peo5);
        }
    }


    // 点击事件接口
    public interface OnItemClickListener {
        /**
         * Sent for a tap on main in any row whose isAction is not 6.
         */
        void onAction(int position);

        /**
         * Sent for a tap on the flag button, which is wired only on action rows that are not done.
         */
        void onFlag(int position);

        /**
         * Sent for a tap on the check area of an action row.
         */
        void onIcon(int position);

        /**
         * Sent for a tap on main in a project row (isAction 6).
         */
        void onProject(int position);
    }

    //长按事件
    public interface OnItemLongClickListener {
        /**
         * Fired only by a long press on main in action rows that are not done.
         */
        void onActionLong(int position);
    }

    /**
     * Fired when a row's swipe layout finishes opening to one side, with the tagged position.
     */
    public interface OnSwipeListener {
        void onOpenLeft(int position);

        void onOpenRight(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemListener) {
        mOnItemClickListener = onItemListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongListener) {
        mOnItemLongClickListener = onItemLongListener;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    /**
     * Resets the tracked row only if it is still open; the reference is kept, so a later onOpenEnd
     * still compares against it.
     */
    public void closeSwipeLayout() {
        if (dynamicSwipeLayout != null && dynamicSwipeLayout.isOpen()) {
            dynamicSwipeLayout.reset();
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener the tap is ignored before the tag is read.
        if (mOnItemClickListener == null) {
            return;
        }
        // Every view that has this adapter as its click listener was given the position tag in the
        // same bind pass.
        int pos = (int) v.getTag(R.id.week_index);
        // The view id, not the tag, decides the callback; a tap on main is split again by the
        // bean's isAction so project rows go to onProject.
        switch (v.getId()) {
            case R.id.main:
                if (data.get(pos).getIsAction() == 6) {
                    mOnItemClickListener.onProject(pos);
                } else {
                    mOnItemClickListener.onAction(pos);
                }
                break;
            case R.id.check:
                mOnItemClickListener.onIcon(pos);
                break;
            case R.id.flag:
                mOnItemClickListener.onFlag(pos);
                break;
        }
    }
    @Override
    public boolean onLongClick(View v) {
        // Returning false with no listener leaves the long press unconsumed, so the normal click
        // on main can still happen.
        if (mOnItemLongClickListener == null) {
            return false;
        }
        // Only main is registered for long presses, and it carries the same position tag as for
        // clicks.
        int pos = (int) v.getTag(R.id.week_index);
        mOnItemLongClickListener.onActionLong(pos);

        // Returning true consumes the long press, so the click listener on main does not also
        // fire once the press ends.
        return true;
    }

    /**
     * densityDpi is divided by 160 as a float, then the result is truncated toward zero. At 420
     * dpi, 18dp gives 18 × 2.625 = 47.25, so 47 pixels; it relies on mContext already being set.
     */
    private int dpToPx(int dp) {
        float density = mContext.getResources().getDisplayMetrics().densityDpi;
        return (int) (dp * (density / 160));
    }
}
