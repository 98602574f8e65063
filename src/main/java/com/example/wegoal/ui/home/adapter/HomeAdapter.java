/*
 * Shows a list of schedule rows in a RecyclerView whose range looks endless: getItemCount reports
 * Integer.MAX_VALUE, and every adapter position is folded back onto the shared list with the same
 * modulo step. getItemViewType looks up each row's action, sub-actions and attachments through the
 * SQL singleton and picks either a month/week header layout or one of five day/action layouts.
 * onCreateViewHolder inflates that layout and ViewHolder finds only the views it contains.
 * onBindViewHolder then fills the header or the action. Click and swipe listeners read tags set
 * during binding and forward them to OnItemClickListener or OnSwipeListener, and
 * dynamicSwipeLayout keeps track of the one swipe row left open.
 */
package com.example.wegoal.ui.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.calendar.utils.ChinaDate;
import com.example.wegoal.calendar.utils.Util;
import com.example.wegoal.photo.util.Res;
import com.example.wegoal.ui.holder.CanTraImageView;
import com.example.wegoal.ui.home.listener.OnPositionListener;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.MyImageView4;
import com.example.wegoal.view.swipe.MySwipeLayout;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.imglib.ImgManager;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Binds rows from mActionBeans by folding positions with a modulo, so the list must hold at least
 * one entry before the first layout pass. Otherwise the modulo divides by zero and throws
 * ArithmeticException. The neighbour lookups in configActionView also read index 999 directly, so
 * binding an action also needs at least 1000 entries.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    /**
     * The swipe row most recently fully opened, recorded by onOpenEnd. It is reset by onOpenEnd
     * when another row opens, by every onBindViewHolder call, and by closeSwipeLayout. Between
     * them these keep at most one row open.
     */
    private MySwipeLayout dynamicSwipeLayout;
    private Context mContext;
    private OnPositionListener mOnPositionListener;
    private OnItemClickListener mOnItemClickListener;
    private OnSwipeListener onSwipeListener;

    /**
     * The same list object the caller passed in, not a copy. Changes made through addData,
     * removeData or setData are seen by the caller, and changes the caller makes show up on the
     * next bind.
     */
    public List<ScheduleItemBean> mActionBeans;
    /**
     * Day names looked up by resource name through Res when the adapter is built. configActionView
     * reads its day names from R.array.weeksa instead.
     */
    private String[] weeks = Res.getStringArr("weeksa");

    /**
     * Only stores the references. No data is read until the RecyclerView first asks for view
     * types, and by then mActionBeans must be non-empty.
     */
    public HomeAdapter(Context mContext, List<ScheduleItemBean> mActionBeans) {
        this.mContext = mContext;
        this.mActionBeans = mActionBeans;
    }

    /**
     * item位置监听事件
     */
    public void setOnPositionListener(OnPositionListener mOnPositionListener) {
        this.mOnPositionListener = mOnPositionListener;
    }


    /**
     * item点击监听事件
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * A null listener is allowed: onOpenLeft and onOpenRight check it before forwarding.
     */
    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_home1, null);
        } else if (viewType == 2) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_home2, null);
        } else if (viewType == 3) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_home3, null);
        } else if (viewType == 4) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_home4, null);
        } else if (viewType == 5) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_home5, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_month, null);
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Folds the huge adapter position onto a list index. With 1000 entries, position
        // 1073741323 gives 1073741323 + 500 - 1073741823 = 0, so index 0. Near the top of the
        // range, position + 500 overflows, but int arithmetic wraps and the final difference still
        // fits in an int. The result therefore stays correct.
        int newPosition = ((position + 500 - 1073741823) % mActionBeans.size());
        // Java's % keeps the sign of the left operand, so positions below the folding point give
        // negative remainders. For example, position 0 with 1000 entries gives -323, and adding
        // the size turns that into index 677.
        if (newPosition < 0) {
            newPosition = newPosition + mActionBeans.size();

        }
        ScheduleItemBean bean = mActionBeans.get(newPosition);
        // Header rows use 0 here, and onBindViewHolder routes 0 to the week and month setup. Any
        // value other than 1 to 5 also falls through to the month layout in onCreateViewHolder.
        int ischange = bean.getIsClass();
        if (ischange == 2) {
            //任务
            if (bean.isAction()) {
                // The action may be missing. In that case action.getId() throws
                // NullPointerException inside the try, and the catch leaves an empty attachment
                // list, so the size checks below still work.
                ActionBean action = SQL.getInstance().getAction(bean.getActionid());
                List<AttatchBean> list;
                try {
                    list = SQL.getInstance().getAttatchByActionId(action.getId());
                } catch (Exception e) {
                    list = new ArrayList<>();
                }

                // Starts as an empty list so the later size check needs no null test when there is
                // no action.
                List<ActionSubBean> subBeanList = new ArrayList<>();
                if (action != null)
                    subBeanList = SQL.getInstance().getActionSubList(action.getId());
                // Layouts 3 and 4 contain the third text row. Rows whose mid is "999" need that
                // row even without a description, because configActionView writes the
                // reading-progress line into it.
                if (bean.getDesc().trim().length() > 0 || "999".equals(bean.getMid())) {
                    // Because && binds tighter than ||, this reads as "context id set, or
                    // action-based extras". Action-based extras are type 88 or 89, at least one
                    // sub-action, at least one attachment, or a location other than null, empty or
                    // "无". The same test appears in configActionView. The two must stay in step,
                    // because only layouts 2 and 4 contain the second-row views that the bind code
                    // fills.
                    if (!"".equals(bean.getContextId()) && !"0".equals(bean.getContextId()) || (action != null && (action.getType() == 88 || action.getType() == 89 || subBeanList.size() > 0 || list.size() > 0 || (action.getLocationName() != null && !"".equals(action.getLocationName()) && !"无".equals(action.getLocationName()))))) {
                        ischange = 4;
                    } else {
                        ischange = 3;
                    }
                } else {
                    if (!"".equals(bean.getContextId()) && !"0".equals(bean.getContextId()) || (action != null && (action.getType() == 88 || action.getType() == 89 || subBeanList.size() > 0 || list.size() > 0 || (action.getLocationName() != null && !"".equals(action.getLocationName()) && !"无".equals(action.getLocationName()))))) {
                        ischange = 2;
                    } else {
                        ischange = 1;
                    }
                }
            } else {
                // Non-action rows get layout 5, which holds the day header, the create_action
                // button and the bottom band.
                ischange = 5;
            }
        }
        return ischange;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        position = ((position + 500 - 1073741823) % mActionBeans.size());
        if (position < 0) {
            position = position + mActionBeans.size();
        }
        final ScheduleItemBean bean = mActionBeans.get(position);
        // Rows of any other isClass bind nothing, so a recycled holder would keep the content of
        // its previous row.
        if (bean.getIsClass() == 0) {
            configWeekView(holder, bean);
            configMouthView(holder, bean);
        } else if (bean.getIsClass() == 2) {
            // The list index is passed for both parameters. It becomes the week_index tag that the
            // click and swipe listeners later report.
            configActionView(holder, bean, position, position);
        }
        // Any bind closes the currently open swipe row, so scrolling a new row into view collapses
        // whichever row was swiped open.
        if (dynamicSwipeLayout != null) {
            if (dynamicSwipeLayout.isOpen()) {
                dynamicSwipeLayout.reset();
            }
        }

        if (mOnPositionListener != null) {
            // The listener receives the folded list index, for example 677 rather than adapter
            // position 0.
            mOnPositionListener.onPosition(position);
        }
    }

    private void configWeekView(@NonNull ViewHolder holder, @NonNull ScheduleItemBean bean) {
        // Each timestamp is stored under the clicked view's own id as the tag key.
        // onMonthClickListener and onWeekClickListener read the timestamp back with that same key.
        holder.monthclick.setTag(R.id.monthclick, bean.getTimeStamp());
        holder.monthclick.setOnClickListener(onMonthClickListener);

        // The week block is always shown for header rows. Only the month banner above it is
        // toggled, in configMouthView.
        holder.itemTwo.setVisibility(View.VISIBLE);
        holder.weekclick.setTag(R.id.weekclick, bean.getTimeStamp());
        holder.weekclick.setOnClickListener(onWeekClickListener);

        holder.arrangementWeek.setText(bean.getWeekCount());
        holder.weekInterval.setText(bean.getIntervalDay());
    }

    private void configMouthView(@NonNull ViewHolder holder, @NonNull ScheduleItemBean bean) {
        // The month banner with its image is shown only on the row flagged as a month's first
        // week. Visibility is written only when it differs, and the banner is refreshed only in
        // that branch.
        if (bean.isFristWeek()) {
            if (holder.itemOne.getVisibility() == View.GONE)
                holder.itemOne.setVisibility(View.VISIBLE);
            holder.monthTx.setText(bean.getYearAndMonth());
            configMouthBg(holder, bean);
        } else {
            if (holder.itemOne.getVisibility() == View.VISIBLE)
                holder.itemOne.setVisibility(View.GONE);
        }
    }

    private void configMouthBg(@NonNull ViewHolder holder, @NonNull ScheduleItemBean bean) {
        // Stays 0 when the month is outside 1 to 12. The guard below then leaves the current image
        // untouched.
        int bgRes = 0;
        switch (bean.getMouth()) {
            case 1:
                bgRes = R.drawable.january;
                break;

            case 2:
                bgRes = R.drawable.february;
                break;

            case 3:
                bgRes = R.drawable.march;
                break;

            case 4:
                bgRes = R.drawable.april;
                break;

            case 5:
                bgRes = R.drawable.may;
                break;

            case 6:
                bgRes = R.drawable.june;
                break;

            case 7:
                bgRes = R.drawable.july;
                break;

            case 8:
                bgRes = R.drawable.august;
                break;

            case 9:
                bgRes = R.drawable.september;
                break;

            case 10:
                bgRes = R.drawable.october;
                break;

            case 11:
                bgRes = R.drawable.november;
                break;

            case 12:
                bgRes = R.drawable.december;
                break;

            default:
                break;
        }

        // The tag remembers which drawable was last loaded into this recycled view, so rebinding
        // the same month skips the reload. The tag holds a boxed Integer, and equals is given the
        // autoboxed bgRes, so equal ids compare true. For example, a holder tagged with march and
        // bound to an April row fails the check and reloads.
        if (bgRes != 0 && (holder.monthIm.getTag() == null || !holder.monthIm.getTag().equals(bgRes))) {
            holder.monthIm.setTag(bgRes);
            ImgManager.displayMatrix(mContext, bgRes, holder.monthIm);
        }
    }

    private int dpToPx(int dp) {
        // Uses densityDpi against the 160 dpi baseline. On a 480 dpi screen, 16 dp becomes 16 ×
        // 480 / 160 = 48 px. The cast truncates any fraction.
        float density = mContext.getResources().getDisplayMetrics().densityDpi;
        return (int) (dp * (density / DisplayMetrics.DENSITY_DEFAULT));

    }

    /**
     * Shared by lin1, lin2 and create_action, whose tags are set in configActionView.
     * create_action only ever receives a week_index tag, so onCreateAction is called with a null
     * bean.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener == null) {
                return;
            }
            // The unboxing cast requires the week_index tag to be set before the view can be
            // clicked. A view without it throws NullPointerException here.
            int index = (int) v.getTag(R.id.week_index);
            ScheduleItemBean bean = (ScheduleItemBean) v.getTag(R.id.week_day_index);
            switch (v.getId()) {
                case R.id.create_action:
                    mOnItemClickListener.onCreateAction(index, bean);
                    break;
                case R.id.lin1:
                case R.id.lin2:
                    mOnItemClickListener.onAction(index, bean);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Forwards the day's timestamp in milliseconds, stored on dayclick during binding, to the
     * day-mode callback. The id switch only ever sees dayclick because this listener is attached
     * nowhere else.
     */
    private View.OnClickListener onDayClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener == null) {
                return;
            }
            long time = (long) v.getTag(R.id.dayclick);
            switch (v.getId()) {
                case R.id.dayclick:
                    mOnItemClickListener.onDayMode(time);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Same pattern as the day listener, for the week block of header rows. The timestamp comes
     * from the tag written in configWeekView.
     */
    private View.OnClickListener onWeekClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener == null) {
                return;
            }
            long time = (long) v.getTag(R.id.weekclick);
            switch (v.getId()) {
                case R.id.weekclick:
                    mOnItemClickListener.onWeekMode(time);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Same pattern for the month block of header rows, using the timestamp stored under
     * R.id.monthclick.
     */
    private View.OnClickListener onMonthClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener == null) {
                return;
            }
            long time = (long) v.getTag(R.id.monthclick);
            switch (v.getId()) {
                case R.id.monthclick:
                    mOnItemClickListener.onMonthMode(time);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A tap on the main area of a swiped action row reports the same index and reread row as a tap
     * on lin1 or lin2.
     */
    private MySwipeLayout.OnMainClickListener onMainClickListener = new MySwipeLayout.OnMainClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener == null) {
                return;
            }
            int index = (int) v.getTag(R.id.week_index);
            ScheduleItemBean bean = (ScheduleItemBean) v.getTag(R.id.week_day_index);
            mOnItemClickListener.onAction(index, bean);
        }
    };

    private View.OnClickListener onClickListener2 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Opening either side reports the list index and reread row stored on the swipe layout in
     * configActionView. Nothing is forwarded when no OnSwipeListener is set.
     */
    private MySwipeLayout.OnOpenListener onOpenListener = new MySwipeLayout.OnOpenListener() {
        @Override
        public void onOpenLeft(MySwipeLayout swipeLayout) {
            int index = (int) swipeLayout.getTag(R.id.week_index);
            ScheduleItemBean bean = (ScheduleItemBean) swipeLayout.getTag(R.id.week_day_index);
            if (onSwipeListener != null)
                onSwipeListener.onOpenLeft(index, bean);
        }

        @Override
        public void onOpenRight(MySwipeLayout swipeLayout) {
            int index = (int) swipeLayout.getTag(R.id.week_index);
            ScheduleItemBean bean = (ScheduleItemBean) swipeLayout.getTag(R.id.week_day_index);
            if (onSwipeListener != null)
                onSwipeListener.onOpenRight(index, bean);
        }

        @Override
        public void onOpenEnd(MySwipeLayout swipeLayout) {
            if (dynamicSwipeLayout != null && dynamicSwipeLayout != swipeLayout) {
                if (dynamicSwipeLayout.isOpen()) {
                    dynamicSwipeLayout.reset();
                }
            }
            dynamicSwipeLayout = swipeLayout;
        }

        @Override
        public void onClose(MySwipeLayout swipeLayout) {
        }
    };

    /**
     * *******************insertOrDelete******************
     */
    public void addData(int position, ScheduleItemBean bean) {
        mActionBeans.add(position, bean);
        notifyItemInserted(position);
    }

    /**
     * Removes by list index and notifies with that same index. An empty list afterwards makes the
     * next modulo fold throw.
     */
    public void removeData(int position) {
        mActionBeans.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Replaces the entry at the index in place, so every folded position that maps to this index
     * shows the new row on its next bind.
     */
    public void setData(int position, ScheduleItemBean actionBean) {
        mActionBeans.set(position, actionBean);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Binds a day/action row in several steps: the optional date header, the action body, the
     * second-row tags and icons, the progress text, the contact avatars, and finally the bands
     * around the current moment. Display values come from b_w, while the list entries around
     * newPosition decide whether this row continues the previous day and whether the next one
     * continues it.
     */
    private void configActionView(@NonNull ViewHolder holder, @NonNull ScheduleItemBean bean, @NonNull int newPosition, @NonNull int position) {
        ScheduleItemBean b_w = bean;
        // For actions, the stored schedule row is read again by its own id and used for display as
        // b_w. The list entry is the fallback when none is found. Neighbour comparisons still use
        // list entries.
        if (bean.isAction()) {
            b_w = SQL.getInstance().getScheduleItemByActionId(bean.getId());
        }
        if (b_w == null) {
            b_w = bean;
        }
        // Kept in milliseconds. It is compared directly with the row's millisecond timestamp near
        // the end, and divided by 1000 before being compared with the start and end times, which
        // are in seconds.
        long netTime = DataUtil.timeToNowTime(System.currentTimeMillis());
        ScheduleItemBean b_up;
        // Fetches the previous entry, wrapping from index 0 to the fixed index 999. That is the
        // list's last row only when the list holds exactly 1000 entries. A shorter list makes
        // get(999) throw.
        if (newPosition - 1 < 0) {
            b_up = mActionBeans.get(999);
        } else {
            b_up = mActionBeans.get(newPosition - 1);
        }
        if (bean.isAction()) {
            // Layout 5 never looks up linebackgroundtop, so the field is null there. Only action
            // rows touch it. The final step re-shows the band when the time check applies, which
            // matters because holders are recycled.
            holder.linebackgroundtop.setVisibility(View.GONE);
        }
        // Hidden on every bind because holders are recycled. Only the current-moment step at the
        // end may show it again.
        holder.linebackgroundbottom.setVisibility(View.GONE);
        // Collapses the date header on an action when the previous entry is not a header row and
        // falls on the same timestamp. As a result, only the first action of a day carries the
        // date column.
        if (b_up.getIsClass() != 0 && b_up.getTimeStamp() == b_w.getTimeStamp() && bean.isAction()) {
            holder.iah_week_view.setVisibility(View.GONE);
        } else {
            holder.iah_week_view.setVisibility(View.VISIBLE);
            long time = System.currentTimeMillis();
            // Stores the day's millisecond timestamp for onDayClickListener. This happens only
            // while the header is visible.
            holder.dayclick.setTag(R.id.dayclick, b_w.getTimeStamp());
            holder.dayclick.setOnClickListener(onDayClickListener);

            String week[] = mContext.getResources().getStringArray(R.array.weeksa);
            holder.iah_date.setText(String.valueOf(DataUtil.getDay(new Date(b_w.getTimeStamp()))));// 设置日期
            // DataUtil.getWeek must return a valid index into the weeksa array, otherwise this
            // throws ArrayIndexOutOfBoundsException.
            holder.iah_week.setText(week[DataUtil.getWeek(b_w.getTimeStamp())]);// 设置周
            // A LUNARFLAG preference of "0" turns the lunar text off. Any other value, including a
            // missing one, shows it.
            if ("0".equals(UserSharedPreferences.getString("LUNARFLAG"))) {
                holder.iah_lunar.setText("");
            } else {
                Calendar rightNow = Calendar.getInstance();
                rightNow.setTimeInMillis(b_w.getTimeStamp());
                // The month is shifted from Calendar's 0-based value to 1 to 12 before the call.
                // In the result, element 2 gives the day name, element 1 the month name, and
                // element 6 decides the "闰" prefix.
                long[] lunar = ChinaDate.calElement(rightNow.get(Calendar.YEAR), rightNow.get(Calendar.MONTH) + 1, rightNow.get(Calendar.DATE));
                // On a day whose lunar name is "初一", the lunar month name with "月" appended
                // replaces the day name. It is prefixed with " 闰" when element 6 is 1.
                if ("初一".equals(Util.getLunarNameOfDay((int) (lunar[2])))) {
                    String sarr;
                    if ((int) lunar[6] == 1) {
                        sarr = " 闰" + Util.getLunarNameOfMonth((int) lunar[1]) + "月";
                    } else {
                        sarr = Util.getLunarNameOfMonth((int) lunar[1]) + "月";
                    }
                    holder.iah_lunar.setText(sarr);
                } else {
                    holder.iah_lunar.setText(Util.getLunarNameOfDay((int) (lunar[2])));//设置阴历
                }

            }
            holder.iah_lunar.setTextColor(0xffc4c4c4);
            // Both times are shifted back 57600 seconds before whole-day division, so day buckets
            // start at 16:00 UTC and two instants are the same day when they share a bucket. The
            // date is drawn in one colour for today's bucket, in the dark text colour for later
            // days, and in the muted grey for earlier days.
            if (((b_w.getTimeStamp() / 1000 - 3600 * 16) / 24 / 60 / 60) == (((time / 1000 - 3600 * 16) / 24 / 60 / 60))) {
                holder.iah_date.setTextColor(0xff39c3a2);

                holder.iah_week.setTextColor(0xff39c3a2);
            } else if (((b_w.getTimeStamp() / 1000 - 3600 * 16) / 24 / 60 / 60) > (((time / 1000 - 3600 * 16) / 24 / 60 / 60))) {
                holder.iah_date.setTextColor(0xff212121);
                holder.iah_week.setTextColor(0xff212121);
            } else {
                holder.iah_date.setTextColor(0xffc4c4c4);

                holder.iah_week.setTextColor(0xffc4c4c4);

            }
        }

        //任务
        if (bean.isAction()) {
            ScheduleItemBean b_down;
            // Fetches the next entry, wrapping from index 999 back to 0. This mirrors the
            // previous-entry lookup and makes the same assumption about 1000 entries.
            if (newPosition + 1 > 999) {
                b_down = mActionBeans.get(0);
            } else {

                b_down = mActionBeans.get(newPosition + 1);
            }
            // The vertical line is drawn only when the next entry falls on the same timestamp,
            // joining the actions of one day.
            if (b_down.getTimeStamp() != bean.getTimeStamp()) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }

            // The index and the reread row are stored on every tappable part of the row.
            // onClickListener, onMainClickListener and onOpenListener later read them back without
            // touching the list.
            holder.iahSwipeLayout.setTag(R.id.week_index, position);
            holder.lin1.setTag(R.id.week_index, position);
            holder.lin2.setTag(R.id.week_index, position);
            holder.iahSwipeLayout.setTag(R.id.week_day_index, b_w);
            holder.lin1.setTag(R.id.week_day_index, b_w);
            holder.lin2.setTag(R.id.week_day_index, b_w);
            holder.lin1.setOnClickListener(onClickListener);
            holder.lin2.setOnClickListener(onClickListener);

            // 展开与关闭监听
            holder.iahSwipeLayout.setOnOpenListener(onOpenListener);

            holder.iahSwipeLayout.setOnMainClickListener(onMainClickListener);
            holder.iahSwipeLayout.setOnClickListener(onClickListener2);
            holder.iahSwipeLayout.setVisibility(View.VISIBLE);
            holder.ihContentOne.setText(b_w.getContent());

            //判断任务逾期
            if (b_w.getStartTime() > 0) {
                if (b_w.getStartTime() < netTime / 1000) {
                    holder.ihContentOne.setTextColor(0xffc4c4c4);
                } else {
                    holder.ihContentOne.setTextColor(0xff212121);
                }
            } else {
                if (b_w.getEndTime() < netTime / 1000) {
                    holder.ihContentOne.setTextColor(0xffc4c4c4);
                } else {
                    holder.ihContentOne.setTextColor(0xff212121);
                }
            }


            ViewGroup.LayoutParams m = holder.projectimg.getLayoutParams();
            // The FONTSIZE preference scales the title, both time labels and the project icon
            // together. An empty value or "0" gives 16/9/16, "1" gives 18/10/18, and any other
            // value 14/8/14.
            switch (UserSharedPreferences.getString("FONTSIZE")) {
                case "":
                case "0":
                    holder.ihContentOne.setTextSize(16);
                    holder.ihTimeOne.setTextSize(9);
                    holder.ihTimeTwo.setTextSize(9);
                    m.width = dpToPx(16);
                    m.height = dpToPx(16);
                    break;
                case "1":
                    holder.ihContentOne.setTextSize(18);
                    holder.ihTimeOne.setTextSize(10);
                    holder.ihTimeTwo.setTextSize(10);
                    m.width = dpToPx(18);
                    m.height = dpToPx(18);
                    break;
                default:
                    holder.ihContentOne.setTextSize(14);
                    holder.ihTimeOne.setTextSize(8);
                    holder.ihTimeTwo.setTextSize(8);
                    m.width = dpToPx(14);
                    m.height = dpToPx(14);
                    break;
            }
            holder.projectimg.setLayoutParams(m);
            holder.ihTimeOne.setText(R.string.start);
            holder.ihTimeTwo.setText(R.string.due);
            // Tints the project icon from the colour table using the project's colour index. Rows
            // whose mid is "2" and which have no project get this tint replaced below.
            holder.projectimg.setColorFilter(Config.color[SQL.getInstance().getProjectColor(b_w.getProjectId())]);

            // Start and end are stored in seconds, so they are scaled to milliseconds before being
            // read as dates in the device's time zone.
            Date ds = new Date(b_w.getStartTime() * 1000L);
            Date de = new Date(b_w.getEndTime() * 1000L);
            if (b_w.getStartTime() > 0) {
                // Pads single-digit values by hand, so 9:05 is shown as "09:05". A time of 0
                // leaves the label empty instead.
                String hs = ds.getHours() < 10 ? "0" + ds.getHours() : "" + ds.getHours();
                String ms = ds.getMinutes() < 10 ? "0" + ds.getMinutes() : "" + ds.getMinutes();
                holder.ihTimeOne.setText(hs + ":" + ms);
            } else {
                holder.ihTimeOne.setText("");
            }

            if (b_w.getEndTime() > 0) {
                String hs = de.getHours() < 10 ? "0" + de.getHours() : "" + de.getHours();
                String ms = de.getMinutes() < 10 ? "0" + de.getMinutes() : "" + de.getMinutes();
                holder.ihTimeTwo.setText(hs + ":" + ms);
            } else {
                holder.ihTimeTwo.setText("");
            }
            if (b_w.getStartTime() > 0 && b_w.getEndTime() > 0) {
                // The special label qt replaces both times only when start and end fall on the
                // same date, start is exactly 00:00:00 and end is exactly 23:59:59. Any other pair
                // of times keeps the two HH:mm labels.
                if (ds.getYear() == de.getYear() && ds.getMonth() == de.getMonth() && ds.getDate() == de.getDate()) {
                    if (ds.getHours() == 0 && ds.getMinutes() == 0 && ds.getSeconds() == 0) {
                        if (de.getHours() == 23 && de.getMinutes() == 59 && de.getSeconds() == 59) {
                            holder.ihTimeOne.setText(R.string.qt);
                            holder.ihTimeTwo.setText("");
                        }
                    }
                }
            } else {
                // With only one time set, the empty label takes a word instead. A start-only row
                // reads time then the start label, and an end-only row reads the due label then
                // the time.
                if (b_w.getStartTime() > 0) {
                    holder.ihTimeTwo.setText(R.string.start);
                }
                if (b_w.getEndTime() > 0) {
                    holder.ihTimeOne.setText(R.string.due);
                }
            }

            ActionBean actionbean = SQL.getInstance().getAction(b_w.getActionid());
            // Type 4 rows get their own icon, drop the second time label, and show the delete icon
            // on the done button. All other rows show the done icon and pick a project-based icon.
            if (b_w.getType() == 4) {
                holder.projectimg.setImageResource(R.drawable.collect4);

                holder.ihTimeTwo.setVisibility(View.GONE);
                Drawable drawable = mContext.getDrawable(R.mipmap.baseline_delete_white_24);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.done.setCompoundDrawables(null, null, drawable, null);
            } else {
                holder.ihTimeTwo.setVisibility(View.VISIBLE);
                if (actionbean != null && actionbean.getProjectId() > 0) {
                    // Projects whose class is 2 get a different icon from other projects. The
                    // lookup must return a project for any positive project id, or this line
                    // throws NullPointerException.
                    if (SQL.getInstance().getProjectById((long) actionbean.getProjectId()).getPClass() == 2) {
                        holder.projectimg.setImageResource(R.mipmap.apro);
                    } else {
                        holder.projectimg.setImageResource(R.mipmap.oval);
                    }

                } else {
                    // With no project, rows whose mid is "2" get the star icon, tinted with
                    // pcolor12 in place of the project tint set above.
                    if ("2".equals(b_w.getMid())) {
                        holder.projectimg.setImageResource(R.mipmap.baseline_star_black_24dp);
                        holder.projectimg.setColorFilter(mContext.getResources().getColor(R.color.pcolor12));
                    } else {
                        holder.projectimg.setImageResource(R.mipmap.oval);
                    }
                }

                Drawable drawable = mContext.getDrawable(R.mipmap.baseline_done_white_24);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.done.setCompoundDrawables(null, null, drawable, null);
            }

            // Second-row tags and icons are filled only when the action exists. Without it, they
            // are hidden in the else branch below.
            if (actionbean != null) {
                List<ActionSubBean> subBeanList = SQL.getInstance().getActionSubList(actionbean.getId());
                List<AttatchBean> list = SQL.getInstance().getAttatchByActionId(actionbean.getId());

                // Same extras test as getItemViewType, now evaluated on the reread row's context
                // id. Passing means this holder came from layout 2 or 4, whose icon and tag views
                // exist.
                if (!"".equals(b_w.getContextId()) && !"0".equals(b_w.getContextId()) || (actionbean != null && (actionbean.getType() == 88 || actionbean.getType() == 89 || subBeanList.size() > 0 || list.size() > 0 || (actionbean.getLocationName() != null && !"".equals(actionbean.getLocationName()) && !"无".equals(actionbean.getLocationName()))))) {
                    if (!"".equals(b_w.getContextId()) && !"0".equals(b_w.getContextId())) {
                        String title = SQL.getInstance().getContextName(b_w.getContextId());
                        if (!"".equals(title)) {
                            // Each comma-separated context name gets its own shaded span. For
                            // "a,bc", " a " covers 0 to 3, two separator spaces follow, len
                            // becomes 5, and " bc " covers 5 to 9.
                            String titles[] = title.split(",");
                            SpannableStringBuilder spannable = new SpannableStringBuilder();
                            int len = 0;
                            for (String t : titles) {
                                spannable.append(" " + t + " ");
                                BackgroundColorSpan background = new BackgroundColorSpan(0xffefefef);
                                // The span length is the name plus its two padding spaces. The
                                // extra two added to len skip the separator spaces, so each span
                                // starts exactly at the next padded name.
                                spannable.setSpan(background, len, len + t.length() + 2, 33);
                                spannable.append("  ");
                                len = len + t.length() + 4;
                            }
                            holder.ihContentTwo.setText(spannable);
                            holder.ihContentTwo.setVisibility(View.VISIBLE);
                            holder.ihContentTwo.setTextColor(0xff999999);
                        } else {
                            holder.ihContentTwo.setVisibility(View.GONE);
                        }
                    } else {
                        holder.ihContentTwo.setVisibility(View.GONE);
                    }

                    if (actionbean.getType() == 88 || actionbean.getType() == 89) {
                        holder.calendar_img.setVisibility(View.VISIBLE);
                        holder.calendar_img.setColorFilter(0xffbdbdbd);
                    } else {
                        holder.calendar_img.setVisibility(View.GONE);

                    }

                    // Only the first sub-action's name is shown, next to the sub-action icon.
                    if (subBeanList.size() > 0) {
                        holder.subaction_img.setVisibility(View.VISIBLE);
                        holder.subaction_text.setVisibility(View.VISIBLE);
                        holder.subaction_img.setColorFilter(0xffbdbdbd);
                        holder.subaction_text.setText(subBeanList.get(0).getName());
                    } else {
                        holder.subaction_img.setVisibility(View.GONE);
                        holder.subaction_text.setVisibility(View.GONE);
                    }

                    // Attachments of type "1" turn on img_img, and attachments of any other type
                    // turn on fj_img. A mixed list shows both icons, and duplicates of one type
                    // change nothing.
                    if (list.size() > 0) {
                        boolean f1 = false;
                        boolean f2 = false;
                        for (AttatchBean n : list) {
                            if ("1".equals(n.getType())) {
                                f1 = true;
                            } else {
                                f2 = true;
                            }
                        }
                        if (f1) {
                            holder.img_img.setVisibility(View.VISIBLE);
                            holder.img_img.setColorFilter(0xffbdbdbd);
                        } else {
                            holder.img_img.setVisibility(View.GONE);
                        }
                        if (f2) {
                            holder.fj_img.setVisibility(View.VISIBLE);
                            holder.fj_img.setColorFilter(0xffbdbdbd);
                        } else {
                            holder.fj_img.setVisibility(View.GONE);
                        }
                    } else {
                        holder.img_img.setVisibility(View.GONE);
                        holder.fj_img.setVisibility(View.GONE);
                    }

                    if (actionbean.getLocationName() != null && !"".equals(actionbean.getLocationName()) && !"无".equals(actionbean.getLocationName())) {
                        holder.add_img.setVisibility(View.VISIBLE);
                        holder.add_img.setColorFilter(0xffbdbdbd);
                        holder.add_text.setVisibility(View.VISIBLE);
                        // Location names longer than six characters are cut to their first six. A
                        // nine-character name shows its first six.
                        if (actionbean.getLocationName().length() > 6) {
                            holder.add_text.setText(actionbean.getLocationName().substring(0, 6));
                        } else {
                            holder.add_text.setText(actionbean.getLocationName());
                        }
                    } else {
                        holder.add_img.setVisibility(View.GONE);
                        holder.add_text.setVisibility(View.GONE);
                    }
                } else {
                    // Layouts 1 and 3 never look up these views, so the fields are null there. The
                    // first setVisibility then throws and the catch ends the block silently. The
                    // hidden state matters only in layouts 2 and 4, where every field exists.
                    try {
                        holder.ihContentTwo.setVisibility(View.GONE);
                        holder.calendar_img.setVisibility(View.GONE);
                        holder.subaction_img.setVisibility(View.GONE);
                        holder.subaction_text.setVisibility(View.GONE);
                        holder.img_img.setVisibility(View.GONE);
                        holder.fj_img.setVisibility(View.GONE);
                        holder.add_img.setVisibility(View.GONE);
                        holder.add_text.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }
            } else {
                // Same hiding block for rows whose action is missing, with the same silent stop in
                // layouts that lack these views.
                try {
                    holder.ihContentTwo.setVisibility(View.GONE);
                    holder.calendar_img.setVisibility(View.GONE);
                    holder.subaction_img.setVisibility(View.GONE);
                    holder.subaction_text.setVisibility(View.GONE);
                    holder.img_img.setVisibility(View.GONE);
                    holder.fj_img.setVisibility(View.GONE);
                    holder.add_img.setVisibility(View.GONE);
                    holder.add_text.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
            // ihContentThree exists only in layouts 3 and 4. In layouts 1 and 2 the field is null,
            // and the catch absorbs the resulting exception.
            try {
                holder.ihContentThree.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            // A description with only whitespace counts as empty. Any other description shows the
            // third row with markup removed.
            if (!"".equals(b_w.getDesc().trim())) {
                holder.ihContentThree.setVisibility(View.VISIBLE);

                // Strips entities of 1 to 10 letters, then anything in angle brackets, then any
                // leftover ( / > ) < characters, including ones in plain text. Tags go before the
                // single characters; otherwise "<p>" would leave its "p" behind. For example,
                // "<p>a&amp;b</p>" becomes "ab".
                String text = b_w.getDesc().replaceAll("\\&[a-zA-Z]{1,10};", "")
                        .replaceAll("<[^>]*>", "").replaceAll("[(/>)<]", "");
                holder.ihContentThree.setText(text);

                ViewGroup.LayoutParams p = holder.iahSwipeLayout.getLayoutParams();
            }

            // Rows whose mid is "999" replace the third row with progress text built from the
            // action's page or percent fields. The step size p / total uses integer division, so
            // total must not be 0 or it throws ArithmeticException.
            if ("999".equals(b_w.getMid())) {
                int a = SQL.getInstance().getActionRepeatMaxCountByActionId(b_w.getActionid());
                int total = actionbean.getRepeat_num() - a;
                int tday = (int) (b_w.getCount() - a);
                int p;
                int pt;
                String ca;
                String ct;

                if (actionbean.getType() == 1) {
                    // bookPage and bookProgress must hold decimal integers, otherwise
                    // Integer.parseInt throws NumberFormatException.
                    p = Integer.parseInt(actionbean.getBookPage()) - (Integer.parseInt(actionbean.getBookProgress()));

                    ca = p / total + "页";

                    // The (int) cast applies to the progress sum before scaling. For example, with
                    // 300 pages, progress 100, total 10 and tday 3: p = 200, ca = 20 pages, and pt
                    // = (int)(100 + 60.0) × 100 / 300 = 53.
                    pt = (int) (Integer.parseInt(actionbean.getBookProgress()) + (double) p * tday / total) * 100 / Integer.parseInt(actionbean.getBookPage());
                    ct = String.valueOf(pt);
                } else {
                    p = 100 - Integer.parseInt(actionbean.getBookProgress());
                    ca = p / total + "%";

                    // Percent mode shares the remaining percent across the sessions. With progress
                    // 40, total 6 and tday 2: p = 60, ca = 10%, and pt = (int)(60 × 2 / 6.0) + 40
                    // = 60.
                    pt = (int) ((double) p * tday / total) + Integer.parseInt(actionbean.getBookProgress());
                    ct = String.valueOf(pt);
                }
                holder.ihContentThree.setVisibility(View.VISIBLE);
                holder.ihContentThree.setText("本次阅读" + ca + "，完成到总进度" + ct + "%");

                // The long-press icon is hidden on progress rows and shown on all other action
                // rows.
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
            }

            // Collects the people shown on the row: the action's owner when it is not the current
            // user, then every contact id other than "0" and the current user. Ids that fail to
            // parse are skipped. There is no de-duplication, so an id listed as both owner and
            // contact appears twice.
            List<Integer> contactlist = new ArrayList<>();
            if (actionbean != null) {
                String contacts[] = actionbean.getContactId().split(",");

                // The stored UserId must be a decimal integer, otherwise this throws
                // NumberFormatException before any contact is shown.
                if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != (int) actionbean
                        .getUserId()) {
                    contactlist.add((int) actionbean.getUserId());
                }
                for (int i = 0; i < contacts.length; i++) {
                    if (!"0".equals(contacts[i])) {
                        if (!contacts[i].equals(UserSharedPreferences.getString("UserId"))) {
                            try {
                                contactlist.add(Integer.parseInt(contacts[i]));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // Avatar slots 1, 3 and 5 hold people. One person uses slot 1 only, two people
                // open slots 1 to 3 and fill 1 and 3, and three or more open all five and fill 1,
                // 3 and 5 with the first three ids. Any later ids are not shown.
                if (contactlist.size() == 0) {
                    holder.contact.setVisibility(View.GONE);
                } else {
                    holder.contact.setVisibility(View.VISIBLE);

                    if (contactlist.size() == 1) {
                        holder.contact1.setVisibility(View.VISIBLE);
                        holder.contact2.setVisibility(View.GONE);
                        holder.contact3.setVisibility(View.GONE);
                        holder.contact4.setVisibility(View.GONE);
                        holder.contact5.setVisibility(View.GONE);

                        // Avatar pictures are read from external storage by contact id. When no
                        // file exists, the first character of the contact's name is drawn over a
                        // tinted background instead.
                        File file_user = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                + "wegoal/user/" + contactlist.get(0) + ".jpg");
                        if (file_user.exists()) {
                            holder.peo1.setVisibility(View.VISIBLE);
                            holder.background1.setVisibility(View.GONE);
                            holder.text1.setVisibility(View.GONE);
                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                    + "wegoal/user/" + contactlist.get(0) + ".jpg");
                            holder.peo1.setImageBitmap(bm);
                        } else {
                            holder.peo1.setVisibility(View.GONE);
                            holder.background1.setVisibility(View.VISIBLE);
                            holder.text1.setVisibility(View.VISIBLE);

                            String userName = SQL.getInstance().getContactNameByContactId(contactlist.get(0));
                            if (userName.length() > 0) {
                                holder.text1.setText(userName.substring(0, 1));
                            } else {
                                holder.text1.setText("");
                            }
                            // The tint index is the id modulo 11, so id 25 uses colour 3 and id 36
                            // does too.
                            holder.background1.setColorFilter(Config.color[contactlist.get(0) % 11]);
                        }

                    } else if (contactlist.size() == 2) {
                        // Two people: slot 3 takes the second id, and slots 4 and 5 stay hidden.
                        holder.contact1.setVisibility(View.VISIBLE);
                        holder.contact2.setVisibility(View.VISIBLE);
                        holder.contact3.setVisibility(View.VISIBLE);
                        holder.contact4.setVisibility(View.GONE);
                        holder.contact5.setVisibility(View.GONE);

                        File file_user = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                + "wegoal/user/" + contactlist.get(0) + ".jpg");
                        if (file_user.exists()) {
                            holder.peo1.setVisibility(View.VISIBLE);
                            holder.background1.setVisibility(View.GONE);
                            holder.text1.setVisibility(View.GONE);
                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                    + "wegoal/user/" + contactlist.get(0) + ".jpg");
                            holder.peo1.setImageBitmap(bm);
                        } else {
                            holder.peo1.setVisibility(View.GONE);
                            holder.background1.setVisibility(View.VISIBLE);
                            holder.text1.setVisibility(View.VISIBLE);

                            String userName = SQL.getInstance().getContactNameByContactId(contactlist.get(0));
                            if (userName.length() > 0) {
                                holder.text1.setText(userName.substring(0, 1));
                            } else {
                                holder.text1.setText("");
                            }
                            holder.background1.setColorFilter(Config.color[contactlist.get(0) % 11]);
                        }

                        File file_user1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                + "wegoal/user/" + contactlist.get(1) + ".jpg");
                        if (file_user1.exists()) {
                            holder.peo3.setVisibility(View.VISIBLE);
                            holder.background3.setVisibility(View.GONE);
                            holder.text3.setVisibility(View.GONE);
                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                    + "wegoal/user/" + contactlist.get(1) + ".jpg");
                            holder.peo3.setImageBitmap(bm);
                        } else {
                            holder.peo3.setVisibility(View.GONE);
                            holder.background3.setVisibility(View.VISIBLE);
                            holder.text3.setVisibility(View.VISIBLE);

                            String userName = SQL.getInstance().getContactNameByContactId(contactlist.get(1));
                            if (userName.length() > 0) {
                                holder.text3.setText(userName.substring(0, 1));
                            } else {
                                holder.text3.setText("");
                            }
                            holder.background3.setColorFilter(Config.color[contactlist.get(1) % 11]);
                        }
                    } else {
                        // Three or more people: all five slots are visible, and slot 5 takes the
                        // third id.
                        holder.contact1.setVisibility(View.VISIBLE);
                        holder.contact2.setVisibility(View.VISIBLE);
                        holder.contact3.setVisibility(View.VISIBLE);
                        holder.contact4.setVisibility(View.VISIBLE);
                        holder.contact5.setVisibility(View.VISIBLE);

                        File file_user = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                + "wegoal/user/" + contactlist.get(0) + ".jpg");
                        if (file_user.exists()) {
                            holder.peo1.setVisibility(View.VISIBLE);
                            holder.background1.setVisibility(View.GONE);
                            holder.text1.setVisibility(View.GONE);
                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                    + "wegoal/user/" + contactlist.get(0) + ".jpg");
                            holder.peo1.setImageBitmap(bm);
                        } else {
                            holder.peo1.setVisibility(View.GONE);
                            holder.background1.setVisibility(View.VISIBLE);
                            holder.text1.setVisibility(View.VISIBLE);

                            String userName = SQL.getInstance().getContactNameByContactId(contactlist.get(0));
                            if (userName.length() > 0) {
                                holder.text1.setText(userName.substring(0, 1));
                            } else {
                                holder.text1.setText("");
                            }
                            holder.background1.setColorFilter(Config.color[contactlist.get(0) % 11]);
                        }

                        File file_user1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                + "wegoal/user/" + contactlist.get(1) + ".jpg");
                        if (file_user1.exists()) {
                            holder.peo3.setVisibility(View.VISIBLE);
                            holder.background3.setVisibility(View.GONE);
                            holder.text3.setVisibility(View.GONE);
                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                    + "wegoal/user/" + contactlist.get(1) + ".jpg");
                            holder.peo3.setImageBitmap(bm);
                        } else {
                            holder.peo3.setVisibility(View.GONE);
                            holder.background3.setVisibility(View.VISIBLE);
                            holder.text3.setVisibility(View.VISIBLE);

                            String userName = SQL.getInstance().getContactNameByContactId(contactlist.get(1));
                            if (userName.length() > 0) {
                                holder.text3.setText(userName.substring(0, 1));
                            } else {
                                holder.text3.setText("");
                            }
                            holder.background3.setColorFilter(Config.color[contactlist.get(1) % 11]);
                        }

                        File file_user2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                + "wegoal/user/" + contactlist.get(2) + ".jpg");
                        if (file_user2.exists()) {
                            holder.peo5.setVisibility(View.VISIBLE);
                            holder.background5.setVisibility(View.GONE);
                            holder.text5.setVisibility(View.GONE);
                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                    + "wegoal/user/" + contactlist.get(2) + ".jpg");
                            holder.peo5.setImageBitmap(bm);
                        } else {
                            holder.peo5.setVisibility(View.GONE);
                            holder.background5.setVisibility(View.VISIBLE);
                            holder.text5.setVisibility(View.VISIBLE);

                            String userName = SQL.getInstance().getContactNameByContactId(contactlist.get(2));
                            if (userName.length() > 0) {
                                holder.text5.setText(userName.substring(0, 1));
                            } else {
                                holder.text5.setText("");
                            }
                            holder.background5.setColorFilter(Config.color[contactlist.get(2) % 11]);
                        }
                    }
                }

            } else {
                // Without an action there are no people to show, so the whole contact area is
                // hidden.
                holder.contact.setVisibility(View.GONE);
            }
        } else {
            // Non-action rows only get the list index on create_action. No row is stored, so
            // onCreateAction receives a null bean.
            holder.create_action.setTag(R.id.week_index, newPosition);
            holder.create_action.setOnClickListener(onClickListener);
        }

        // Runs only when the row's timestamp equals netTime. It then shows a band at the point
        // where rows that have started give way to rows still ahead.
        if (b_w.getTimeStamp() == netTime) {
            if (bean.isAction()) {
                //当前任务时间已跳过
                if (holder.iah_week_view.getVisibility() == View.VISIBLE) {
                    if (b_w.getStartTime() > System.currentTimeMillis() / 1000) {
                        holder.linebackgroundtop.setVisibility(View.VISIBLE);
                        holder.linebackgroundtop.setBackgroundColor(0xfff1f1f1);
                    } else {
                        ScheduleItemBean b_down;
                        if (newPosition + 1 > 999) {
                            b_down = mActionBeans.get(0);
                        } else {
                            b_down = mActionBeans.get(newPosition + 1);
                        }
                        // Otherwise, the band goes below this row when the next entry has not
                        // started yet. It is white when the next entry falls on the same
                        // timestamp, and shaded when it does not.
                        if (b_down.getStartTime() > System.currentTimeMillis() / 1000) {
                            //当前时间或当前时间后任务，不是当前时间前任务的最后一个任务
                            holder.linebackgroundbottom.setVisibility(View.VISIBLE);
                            if (b_down.getTimeStamp() == b_w.getTimeStamp()) {
                                holder.linebackgroundbottom.setBackgroundColor(0xffffffff);
                            } else {
                                holder.linebackgroundbottom.setBackgroundColor(0xfff1f1f1);
                            }
                        }
                    }
                } else {
                    //无当前时间前任务
                    ScheduleItemBean b_down;
                    if (newPosition + 1 > 999) {
                        b_down = mActionBeans.get(0);
                    } else {
                        b_down = mActionBeans.get(newPosition + 1);
                    }
                    // For later actions of the day, the band goes below this row only when this
                    // row has started and the next one has not. The same colour rule applies.
                    if (b_w.getStartTime() <= System.currentTimeMillis() / 1000 && b_down.getStartTime() > System.currentTimeMillis() / 1000) {
                        //当前时间或当前时间后任务，不是当前时间前任务的最后一个任务
                        holder.linebackgroundbottom.setVisibility(View.VISIBLE);
                        if (b_down.getTimeStamp() == b_w.getTimeStamp()) {
                            holder.linebackgroundbottom.setBackgroundColor(0xffffffff);
                        } else {
                            holder.linebackgroundbottom.setBackgroundColor(0xfff1f1f1);
                        }
                    }
                }
            } else {
                //当前时间已跳过
                holder.linebackgroundbottom.setVisibility(View.VISIBLE);
                holder.linebackgroundbottom.setBackgroundColor(0xfff1f1f1);
            }
        }
    }


    /**
     * Fields are filled only by the init method that matches the view type. Every field that
     * method does not look up stays null, so bind code may touch only the views that exist in that
     * type's layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //月视图

        public View itemOne;//item1布局
        private View itemTwo;
        public CanTraImageView monthIm;//背景
        private TextView monthTx;//月份
        private TextView arrangementWeek;//周数
        private TextView weekInterval;//周间隔
        private RelativeLayout weekclick;//周模块
        private RelativeLayout monthclick;//月模块


        //任务视图
        private RelativeLayout iah_week_view;
        private RelativeLayout dayclick;
        private TextView iah_date;//日期
        private TextView iah_week;//周几
        private TextView iah_lunar;//阴历时间
        private TextView create_action;//创建在此添加任务
        private LinearLayout linebackgroundtop;//线条背景top
        private LinearLayout linebackgroundbottom;//线条背景bottom
        private RelativeLayout lin2; //跳过和删除按钮
        private TextView done; //完成
        private TextView delay;// 跳过
        private LinearLayout line;//任务状态竖线
        private View iahAction;// 待办事项
        private LinearLayout lin1;//编辑按钮
        private RelativeLayout icon;//任务长按图标
        private TextView ihContentOne;// 第一排内容文本
        private ImageView projectimg;//项目图标
        private TextView ihTimeOne;// 第一排时间文本开始

        private TextView ihTimeTwo;// 第一排时间文本截止
        private TextView ihContentTwo;// 第二排内容文本
        private ImageView add_img;//地址图标
        private TextView add_text;//地址信息
        private ImageView calendar_img;//关联日程图标
        private ImageView img_img;//图片图标
        private ImageView fj_img;//附件图标
        private ImageView subaction_img;//子任务图标
        private TextView subaction_text;//子任务文本
        private TextView ihContentThree;// 第三排内容文本
        private MySwipeLayout iahSwipeLayout;
        private RelativeLayout contact;//联系人布局
        private RelativeLayout contact1;
        private RelativeLayout contact2;
        private RelativeLayout contact3;
        private RelativeLayout contact4;
        private RelativeLayout contact5;

        private ImageView background1;//背景
        private ImageView background3;//背景
        private ImageView background5;//背景
        private TextView text1;//有联系人首字组成默认图片
        private TextView text3;//有联系人首字组成默认图片
        private TextView text5;//有联系人首字组成默认图片
        private MyImageView4 peo1;//联系人头像
        private MyImageView4 peo3;
        private MyImageView4 peo5;

        /**
         * Kept so callers can see which layout this holder was built from.
         */
        private int viewType;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            // Follows the same type-to-layout mapping as onCreateViewHolder, so each init method
            // runs against the layout it expects.
            if (viewType == 1) {
                initActionView(itemView);
            } else if (viewType == 2) {
                initActionView2(itemView);
            } else if (viewType == 3) {
                initActionView3(itemView);
            } else if (viewType == 4) {
                initActionView4(itemView);
            } else if (viewType == 5) {
                initActionView5(itemView);
            } else {
                initMonthView(itemView);
            }
            this.viewType = viewType;
        }

        public int getViewType() {
            return viewType;
        }


        /**
         * Month layout: banner, week count, week interval, and the week and month tap areas used
         * by configWeekView and configMouthView.
         */
        private void initMonthView(View itemView) {
            itemOne = itemView.findViewById(R.id.item_one);
            itemTwo = itemView.findViewById(R.id.item_two);
            monthIm = itemView.findViewById(R.id.month_im);
            monthTx = itemView.findViewById(R.id.month);
            arrangementWeek = itemView.findViewById(R.id.arrangement_week);
            weekInterval = itemView.findViewById(R.id.week_interval);
            monthclick = itemView.findViewById(R.id.monthclick);
            weekclick = itemView.findViewById(R.id.weekclick);
        }

        /**
         * Layout 1: header, title, times, swipe parts and contacts. It has no second-row icons and
         * no third text row.
         */
        private void initActionView(View itemView) {
            iah_week_view = itemView.findViewById(R.id.iah_week_view);
            dayclick = itemView.findViewById(R.id.dayclick);
            iah_date = itemView.findViewById(R.id.iah_date);
            iah_week = itemView.findViewById(R.id.iah_week);
            iah_lunar = itemView.findViewById(R.id.iah_lunar);

            iahAction = itemView.findViewById(R.id.iah_action);
            done = itemView.findViewById(R.id.done);

            line = itemView.findViewById(R.id.line);
            linebackgroundtop = itemView.findViewById(R.id.linebackgroundtop);
            linebackgroundbottom = itemView.findViewById(R.id.linebackgroundbottom);
            lin1 = itemView.findViewById(R.id.lin1);
            lin2 = itemView.findViewById(R.id.lin2);
            icon = itemView.findViewById(R.id.icon);
            ihTimeOne = itemView.findViewById(R.id.ih_time_one);
            ihTimeTwo = itemView.findViewById(R.id.ih_time_two);
            ihContentOne = itemView.findViewById(R.id.ih_content_one);
            projectimg = itemView.findViewById(R.id.projectimg);
            iahSwipeLayout = itemView.findViewById(R.id.iah_swipe_layout);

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

        /**
         * Layout 2 adds the second row: context tags, location, attachment, schedule-link and
         * sub-action views.
         */
        private void initActionView2(View itemView) {

            iah_week_view = itemView.findViewById(R.id.iah_week_view);
            dayclick = itemView.findViewById(R.id.dayclick);
            iah_date = itemView.findViewById(R.id.iah_date);
            iah_week = itemView.findViewById(R.id.iah_week);
            iah_lunar = itemView.findViewById(R.id.iah_lunar);

            iahAction = itemView.findViewById(R.id.iah_action);
            done = itemView.findViewById(R.id.done);

            line = itemView.findViewById(R.id.line);

            linebackgroundtop = itemView.findViewById(R.id.linebackgroundtop);
            linebackgroundbottom = itemView.findViewById(R.id.linebackgroundbottom);
            lin1 = itemView.findViewById(R.id.lin1);
            lin2 = itemView.findViewById(R.id.lin2);
            icon = itemView.findViewById(R.id.icon);
            ihTimeOne = itemView.findViewById(R.id.ih_time_one);
            ihTimeTwo = itemView.findViewById(R.id.ih_time_two);
            ihContentOne = itemView.findViewById(R.id.ih_content_one);
            ihContentTwo = itemView.findViewById(R.id.ih_content_two);

            add_text = itemView.findViewById(R.id.add_text);
            add_img = itemView.findViewById(R.id.add_img);
            img_img = itemView.findViewById(R.id.img_img);
            fj_img = itemView.findViewById(R.id.fj_img);
            calendar_img = itemView.findViewById(R.id.calendar_img);
            subaction_img = itemView.findViewById(R.id.subaction_img);
            subaction_text = itemView.findViewById(R.id.subaction_text);
            projectimg = itemView.findViewById(R.id.projectimg);
            iahSwipeLayout = itemView.findViewById(R.id.iah_swipe_layout);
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

        /**
         * Layout 3 adds the third text row and the delay view, without the second-row icons.
         */
        private void initActionView3(View itemView) {
            iah_week_view = itemView.findViewById(R.id.iah_week_view);
            dayclick = itemView.findViewById(R.id.dayclick);
            iah_date = itemView.findViewById(R.id.iah_date);
            iah_week = itemView.findViewById(R.id.iah_week);
            iah_lunar = itemView.findViewById(R.id.iah_lunar);

            iahAction = itemView.findViewById(R.id.iah_action);
            done = itemView.findViewById(R.id.done);

            delay = itemView.findViewById(R.id.delay);

            line = itemView.findViewById(R.id.line);

            linebackgroundtop = itemView.findViewById(R.id.linebackgroundtop);
            linebackgroundbottom = itemView.findViewById(R.id.linebackgroundbottom);
            lin1 = itemView.findViewById(R.id.lin1);
            lin2 = itemView.findViewById(R.id.lin2);
            icon = itemView.findViewById(R.id.icon);
            ihTimeOne = itemView.findViewById(R.id.ih_time_one);
            ihTimeTwo = itemView.findViewById(R.id.ih_time_two);
            ihContentOne = itemView.findViewById(R.id.ih_content_one);
            ihContentThree = itemView.findViewById(R.id.ih_content_three);
            projectimg = itemView.findViewById(R.id.projectimg);
            iahSwipeLayout = itemView.findViewById(R.id.iah_swipe_layout);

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

        /**
         * Layout 4 has both the second-row icons and the third text row.
         */
        private void initActionView4(View itemView) {

            iah_week_view = itemView.findViewById(R.id.iah_week_view);
            dayclick = itemView.findViewById(R.id.dayclick);
            iah_date = itemView.findViewById(R.id.iah_date);
            iah_week = itemView.findViewById(R.id.iah_week);
            iah_lunar = itemView.findViewById(R.id.iah_lunar);

            iahAction = itemView.findViewById(R.id.iah_action);
            done = itemView.findViewById(R.id.done);

            line = itemView.findViewById(R.id.line);

            linebackgroundtop = itemView.findViewById(R.id.linebackgroundtop);
            linebackgroundbottom = itemView.findViewById(R.id.linebackgroundbottom);
            lin1 = itemView.findViewById(R.id.lin1);
            lin2 = itemView.findViewById(R.id.lin2);
            icon = itemView.findViewById(R.id.icon);
            ihTimeOne = itemView.findViewById(R.id.ih_time_one);
            ihTimeTwo = itemView.findViewById(R.id.ih_time_two);
            ihContentOne = itemView.findViewById(R.id.ih_content_one);
            ihContentTwo = itemView.findViewById(R.id.ih_content_two);
            ihContentThree = itemView.findViewById(R.id.ih_content_three);
            add_text = itemView.findViewById(R.id.add_text);
            add_img = itemView.findViewById(R.id.add_img);
            img_img = itemView.findViewById(R.id.img_img);
            fj_img = itemView.findViewById(R.id.fj_img);
            calendar_img = itemView.findViewById(R.id.calendar_img);
            subaction_img = itemView.findViewById(R.id.subaction_img);
            subaction_text = itemView.findViewById(R.id.subaction_text);
            projectimg = itemView.findViewById(R.id.projectimg);
            iahSwipeLayout = itemView.findViewById(R.id.iah_swipe_layout);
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

        /**
         * Layout 5 is the non-action day row: date header, create_action and bottom band only.
         * Every action field stays null here.
         */
        private void initActionView5(View itemView) {
            dayclick = itemView.findViewById(R.id.dayclick);
            iah_week_view = itemView.findViewById(R.id.iah_week_view);
            iah_date = itemView.findViewById(R.id.iah_date);
            iah_week = itemView.findViewById(R.id.iah_week);
            iah_lunar = itemView.findViewById(R.id.iah_lunar);
            create_action = itemView.findViewById(R.id.create_action);
            linebackgroundbottom = itemView.findViewById(R.id.linebackgroundbottom);
        }

        private void initView(View itemView) {
            itemOne = itemView.findViewById(R.id.item_one);
            itemTwo = itemView.findViewById(R.id.item_two);

            monthIm = itemView.findViewById(R.id.month_im);
            monthTx = itemView.findViewById(R.id.month);
            arrangementWeek = itemView.findViewById(R.id.arrangement_week);
            weekInterval = itemView.findViewById(R.id.week_interval);
            monthclick = itemView.findViewById(R.id.monthclick);
            weekclick = itemView.findViewById(R.id.weekclick);


            iah_week_view = itemView.findViewById(R.id.iah_week_view);
            dayclick = itemView.findViewById(R.id.dayclick);
            iah_date = itemView.findViewById(R.id.iah_date);
            iah_week = itemView.findViewById(R.id.iah_week);
            iah_lunar = itemView.findViewById(R.id.iah_lunar);

            iahAction = itemView.findViewById(R.id.iah_action);
            done = itemView.findViewById(R.id.done);

            line = itemView.findViewById(R.id.line);

            linebackgroundtop = itemView.findViewById(R.id.linebackgroundtop);
            linebackgroundbottom = itemView.findViewById(R.id.linebackgroundbottom);
            lin1 = itemView.findViewById(R.id.lin1);
            lin2 = itemView.findViewById(R.id.lin2);
            icon = itemView.findViewById(R.id.icon);
            ihTimeOne = itemView.findViewById(R.id.ih_time_one);
            ihTimeTwo = itemView.findViewById(R.id.ih_time_two);
            ihContentOne = itemView.findViewById(R.id.ih_content_one);
            ihContentTwo = itemView.findViewById(R.id.ih_content_two);
            ihContentThree = itemView.findViewById(R.id.ih_content_three);
            add_text = itemView.findViewById(R.id.add_text);
            add_img = itemView.findViewById(R.id.add_img);
            img_img = itemView.findViewById(R.id.img_img);
            fj_img = itemView.findViewById(R.id.fj_img);
            calendar_img = itemView.findViewById(R.id.calendar_img);
            subaction_img = itemView.findViewById(R.id.subaction_img);
            subaction_text = itemView.findViewById(R.id.subaction_text);
            projectimg = itemView.findViewById(R.id.projectimg);
            iahSwipeLayout = itemView.findViewById(R.id.iah_swipe_layout);
            create_action = itemView.findViewById(R.id.create_action);
        }
    }


    /**
     * Indices passed to these callbacks are folded list indices, and beans are the reread schedule
     * rows, or null for onCreateAction. Times are the rows' timestamps in milliseconds.
     */
    public interface OnItemClickListener {
        void onAction(int index, ScheduleItemBean bean);

        void onDayMode(long time);

        void onWeekMode(long time);

        void onMonthMode(long time);

        void onCreateAction(int index, ScheduleItemBean bean);
    }

    /**
     * Receives the list index and reread row of the action whose swipe layout opened to the left
     * or to the right.
     */
    public interface OnSwipeListener {
        void onOpenLeft(int index, ScheduleItemBean bean);

        void onOpenRight(int index, ScheduleItemBean bean);
    }

    public void closeSwipeLayout() {
        // Lets callers collapse the open swipe row, for example before changing the list. Nothing
        // happens if no row has been opened yet or it is already closed.
        if (dynamicSwipeLayout != null) {
            if (dynamicSwipeLayout.isOpen()) {
                dynamicSwipeLayout.reset();
            }
        }
    }

}
