package com.example.wegoal.ui.home.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.example.wegoal.R;
import com.example.wegoal.dialog.ContractedTimeSelectDialog2;
import com.example.wegoal.dialog.ContractedTimeSelectDialog3;
import com.example.wegoal.ui.activity.ActionActivity;
import com.example.wegoal.ui.activity.ActionDoneActivity;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.adapter.HomeAdapter;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, ContractedTimeSelectDialog2.OnItemClick, ContractedTimeSelectDialog3.OnItemClick {
    private List<ProjectItemBean> actionBeans = new ArrayList<>();
    /**
     * These static fields are shared by every instance of this fragment and outlive any single
     * one.
     */
    private static HomeActivity mHomeActivity;
    private static MyLinearLayoutManager linearLayoutManager;
    private static HomeAdapter mHomeAdapter;
    private static List<ScheduleItemBean> mScheduleItemBeans;


    private int isAction = 0;

    private ScheduleItemBean moveAction;
    private long moveActionStartTime = 0;
    private long moveActionDueTime = 0;
    private long moveActionTime = 0;

    /**
     * The adapter is built on the same list that the click handlers mutate. onFlag passes it back
     * through setData after changes.
     */
    private ProjectAdapter mActionAdapter = new ProjectAdapter(actionBeans);
    private RecyclerView actionlist;
    private RecyclerView recycler;
    private FloatingActionButton btntotaday;


    private FrameLayout frame_content;
    private LinearLayout frame_content2;
    private ProgressDialog progressDialog;

    private void addListener2() {
        mActionAdapter.setOnItemClickListener(new ProjectAdapter.OnItemClickListener() {
            @Override
            public void onAction(int position) {
                // One-shot latch. It is cleared on entry so repeated taps are dropped until it
                // becomes true again. The type 88 branch restores it because no screen is opened.
                if (Config.onClickAction) {
                    Config.onClickAction = false;
                } else {
                    return;
                }

                Intent ActivityDetail;
                if (actionBeans.get(position).getIsAction() == 1) {
                    ActivityDetail = new Intent(mHomeActivity, ActionActivity.class);
                    ActionBean actionBean = SQL.getInstance().getAction(actionBeans.get(position).getId());
                    if (actionBean != null) {
                        if (actionBean.getType() == 88) {
                            Config.onClickAction = true;
                            return;
                        }
                    }
                } else {
                    ActivityDetail = new Intent(mHomeActivity, ActionDoneActivity.class);
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("actionid", String.valueOf(actionBeans.get(position).getId()));
                mBundle.putString("localid", String.valueOf(actionBeans.get(position).getIdlocal()));
                mBundle.putString("starttime", String.valueOf(actionBeans.get(position).getStartTime()));
                mBundle.putString("duetime", String.valueOf(actionBeans.get(position).getDueTime()));
                mBundle.putString("repeatno", String.valueOf(actionBeans.get(position).getCount()));
                mBundle.putString("from", "home");
                ActivityDetail.putExtras(mBundle);
                startActivityForResult(ActivityDetail, 1);
            }

            @Override
            public void onProject(int position) {
                mHomeActivity.changeProject((int) actionBeans.get(position).getId(), actionBeans.get(position).getName());

            }

            @Override
            public void onFlag(int position) {
                if (actionBeans.get(position).getIsAction() == 1) {
                    long id = actionBeans.get(position).getId();
                    // The fetched action is not used. A throw here only signals that the server id
                    // lookup failed, and the id is then resolved through the local id.
                    try {
                        SQL.getInstance().getAction(id);
                    } catch (Exception e) {
                        ActionBean actionBean = SQL.getInstance().getActionByIdlocal(actionBeans.get(position).getIdlocal());
                        id = actionBean.getId();
                    }
                    int flag = actionBeans.get(position).getFlag() == 0 ? 1 : 0;
                    actionBeans.get(position).setFlag(flag);
                    // Group "8" shows flagged and unflagged sections. The item is moved directly
                    // after the header row (isAction 5) whose name matches its new flag state. If
                    // no matching header exists, the item is dropped from the list.
                    if (perspectiveBean.getGroupId().equals("8")) {
                        ProjectItemBean mActionBean = actionBeans.get(position);
                        actionBeans.remove(position);
                        for (int i = 0; i < actionBeans.size(); i++) {
                            if (actionBeans.get(i).getIsAction() == 5) {

                                if (flag == 0) {
                                    if (actionBeans.get(i).getName().equals("没有旗标")) {
                                        actionBeans.add(i + 1, mActionBean);
                                        break;
                                    }
                                } else {
                                    if (actionBeans.get(i).getName().equals("有旗标")) {
                                        actionBeans.add(i + 1, mActionBean);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // Status "1" keeps only unflagged items and status "2" keeps only flagged
                        // ones, so an item whose new flag no longer fits is removed.
                        if (perspectiveBean.getStatus().equals("1")) {
                            if (flag == 1) {
                                actionBeans.remove(position);
                            }
                        } else if (perspectiveBean.getStatus().equals("2")) {
                            if (flag == 0) {
                                actionBeans.remove(position);
                            }
                        }

                    }

                    mActionAdapter.setData(actionBeans);
                    mActionAdapter.notifyDataSetChanged();

                    Message message = new Message();
                    message.what = 3;
                    message.obj = id;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onIcon(int position) {
                if (actionBeans.get(position).getIsAction() == 1) {
                    long createTime = 0;
                    try {
                        ActionBean actionBean = SQL.getInstance().getAction(actionBeans.get(position).getId());
                        createTime = actionBean.getCreateTimeLocal();
                    } catch (Exception e) {
                        ActionBean actionBean = SQL.getInstance().getActionByIdlocal(actionBeans.get(position).getIdlocal());
                        createTime = actionBean.getCreateTimeLocal();
                    }

                    // Start times are in seconds. The bound is DataUtil's value for now plus
                    // 86,400,000 ms (24 hours), divided by 1000.
                    if (actionBeans.get(position).getStartTime() >= DataUtil.timeToNowTime(System.currentTimeMillis() + 24 * 1000 * 60 * 60) / 1000) {
                        ToastUtil.showShort("不能完成明天及之后的行动");
                    } else if (createTime - (System.currentTimeMillis() / 1000) > 0 && createTime - (System.currentTimeMillis() / 1000) > 3 * 60) {
                        ToastUtil.showShort("创建三分钟内的行动不能完成");
                    } else {
                        Config.doneTime = System.currentTimeMillis();
                        MediaPlayer mp = MediaPlayer.create(mHomeActivity, R.raw.ring_1);
                        mp.start();
                        // The row is shown as done immediately. The list update itself is handed
                        // to the handler with a 300 ms delay, carrying the position.
                        actionBeans.get(position).setIsAction(2);
                        actionBeans.get(position).setIcon(R.mipmap.baseline_done_black_18);
                        mActionAdapter.notifyDataSetChanged();

                        Message message = new Message();
                        message.what = 113;
                        message.obj = position;
                        mHandler.sendMessageDelayed(message, 300);
                    }
                }
            }
        });
    }


    private ActionBean updateactionBean;
    private long updateActionCount = 0;


    private PerspectiveBean perspectiveBean;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btntotaday:
                progressDialog = new ProgressDialog(mHomeActivity);
                progressDialog.setMessage(mHomeActivity.getString(R.string.later));
                progressDialog.setIndeterminate(true);
                listViewSkipByTime(System.currentTimeMillis());
                progressDialog.dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(ContractedTimeSelectDialog2.Bean bean1) {
        //延期
        delayAction(bean1.getTag(), bean1.getTimeStamp());
        // Cleared only after delayAction, which still needs the bean for the done path.
        if (bean1.getTag() == 8) {
            updateactionBean = null;
        }
    }

    @Override
    public void onItemClick(ContractedTimeSelectDialog3.Bean bean1) {
        //重复行动
        updateactionBean.setModifyAll("0");
        updateactionBean.setRepeatNo(String.valueOf(moveAction.getCount()));
        updateactionBean.setCycle_repeat(updateactionBean.getCycle());
        delayAction(bean1.getTag(), bean1.getTimeStamp());
        ActionRepeatBean actionRepeatBean = SQL.getInstance().getActionRepeatByCount(updateactionBean, moveAction.getCount());
        // With no saved record for this count, a new one keeps the occurrence's former times
        // before the new times below are written.
        if (actionRepeatBean == null) {
            actionRepeatBean = new ActionRepeatBean();
            actionRepeatBean.setFormer_StartTime(String.valueOf(updateactionBean.getFormer_StartTime()));
            actionRepeatBean.setFormer_DueTime(String.valueOf(updateactionBean.getFormer_DueTime()));
        }
        actionRepeatBean.setActionId(String.valueOf(updateactionBean.getId()));
        actionRepeatBean.setStartTime(String.valueOf(updateactionBean.getStartTime()));
        actionRepeatBean.setDueTime(String.valueOf(updateactionBean.getDueTime()));
        actionRepeatBean.setDurationTime(String.valueOf(updateactionBean.getDurationTime()));
        actionRepeatBean.setCycle(updateactionBean.getCycle());
        actionRepeatBean.setRepeat_Duetime(String.valueOf(updateactionBean.getRepeat_Duetime()));
        actionRepeatBean.setRepeat_every(String.valueOf(updateactionBean.getRepeat_every()));
        actionRepeatBean.setRepeat_num(String.valueOf(updateactionBean.getRepeat_num()));
        actionRepeatBean.setRepeat_week(String.valueOf(updateactionBean.getRepeat_week()));
        actionRepeatBean.setRepeatNo(moveAction.getCount().intValue());
        actionRepeatBean.setModifyAll("0");
        actionRepeatBean.setUserId(UserSharedPreferences.getString("UserId"));
        actionRepeatBean.setDescription(moveAction.getDesc());
        // Status "4" matches the status delayAction sets for tag 8.
        if (bean1.getTag() == 8) {
            actionRepeatBean.setStatus("4");
        } else {
            actionRepeatBean.setStatus("0");
        }
        SQL.getInstance().insertOrReplaceActionRepeat(actionRepeatBean);

    }

    /**
     * timeStamp is in milliseconds, while the stored start and due times are in seconds.
     * updateactionBean and moveAction must both be set before any dialog callback reaches here.
     * Any unknown tag nulls updateactionBean, which skips the next-occurrence step below.
     */
    private void delayAction(int tag, long timeStamp) {
        updateactionBean.setOp("2");
        switch (tag) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                moveActionTime = timeStamp;
                if (moveAction.getEndTime() == 0 || moveAction.getStartTime() == 0) {
                    if (moveAction.getEndTime() == 0) {
                        moveActionStartTime = moveActionTime / 1000;
                        moveActionDueTime = 0;
                    } else {
                        moveActionStartTime = 0;
                        moveActionDueTime = moveActionTime / 1000;
                    }
                } else {
                    // The duration is kept. Example: start 1000 s, end 4600 s, timeStamp 2,000,000
                    // ms gives start 2000 s and due 5600 s. When either end is 0, only the end
                    // that was set moves to the new time. When both are 0, only the start is set.
                    moveActionDueTime = moveActionTime / 1000 + moveAction.getEndTime() - moveAction.getStartTime();
                    moveActionStartTime = moveActionTime / 1000;
                }


                updateactionBean.setStartTime(moveActionStartTime);
                updateactionBean.setDueTime(moveActionDueTime);

                moveAction.setStartTime(moveActionStartTime);
                moveAction.setEndTime(moveActionDueTime);
                moveAction.setTimeStamp(DataUtil.timeToNowTime(moveActionTime));

                break;
            case 7:
                updateactionBean.setStatus(5);
                break;
            case 8:
                updateactionBean.setStatus(4);
                // This blocks the calling thread for 300 ms after the swipe layout is closed.
                mHomeAdapter.closeSwipeLayout();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                //完成行动
                Config.doneTime = System.currentTimeMillis();
                MediaPlayer mp = MediaPlayer.create(mHomeActivity, R.raw.ring_1);
                mp.start();


                mHomeActivity.removeactionBean.add(moveAction);
                // Every schedule row of this occurrence, matched by action id, local id and count,
                // is hidden and saved, not only the visible row.
                List<ScheduleItemBean> actionBeanList =
                        SQL.getInstance().getScheduleItemListByActionIdAndCount(moveAction.getActionid(), moveAction.getActionidlocal(), moveAction.getCount());
                for (ScheduleItemBean item : actionBeanList) {
                    item.setShow(false);
                    SQL.getInstance().updateScheduleItem(item);
                }

                //执行完成动画
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
                mHomeActivity.animateIn(4);
                break;
            case 10:
                // shift start and due time by the same offset
                long base = moveAction.getStartTime() > 0 ? moveAction.getStartTime() : moveAction.getEndTime();
                if (moveAction.getEndTime() != 0) {
                    moveActionDueTime = timeStamp / 1000 - base + moveAction.getEndTime();
                    moveAction.setTimeStamp(DataUtil.timeToNowTime(moveActionDueTime * 1000));
                } else {
                    moveActionDueTime = 0;
                }
                if (moveAction.getStartTime() != 0) {
                    moveActionStartTime = timeStamp / 1000 - base + moveAction.getStartTime();
                    // This runs after the due-time branch, so the row's timeStamp follows the
                    // start time whenever one exists.
                    moveAction.setTimeStamp(DataUtil.timeToNowTime(moveActionStartTime * 1000));
                } else {
                    moveActionStartTime = 0;
                }
                updateactionBean.setStartTime(moveActionStartTime);
                updateactionBean.setDueTime(moveActionDueTime);

                moveAction.setStartTime(moveActionStartTime);
                moveAction.setEndTime(moveActionDueTime);
                break;
            default:
                updateactionBean = null;
                break;
        }
        if (updateactionBean != null) {
            if (!"".equals(updateactionBean.getCycle())) {
                // For a repeating action, the next-occurrence times mirror the new times only when
                // the edited occurrence is the next one.
                if (updateactionBean.getNextCount() == updateActionCount) {
                    updateactionBean.setNextStartTime(updateactionBean.getStartTime());
                    updateactionBean.setNextDueTime(updateactionBean.getDueTime());
                }
            }

        }

    }

    private void changeTopMouth() {
        // map the adapter position onto the 1000-item list
        int firstItem = (linearLayoutManager.findFirstVisibleItemPosition() + 500 - 1073741823) % 1000;
        int lastItem = (linearLayoutManager.findLastVisibleItemPosition() + 500 - 1073741823) % 1000;
        if (firstItem < 0) {
            firstItem = firstItem + 1000;
        }
        if (lastItem < 0) {
            lastItem = lastItem + 1000;
        }
        Config.toptime = mScheduleItemBeans.get(firstItem).getTimeStamp();

        StringBuilder stringBuilder = getYearMouth(Config.toptime);
        if (stringBuilder != null) {
            mHomeActivity.setTitleMonthTxViewValue(stringBuilder.toString());
        }
        try {
            if (DataUtil.timeToNowTime(System.currentTimeMillis()) < mScheduleItemBeans.get(firstItem).getTimeStamp()
                    || DataUtil.timeToNowTime(System.currentTimeMillis()) > mScheduleItemBeans.get(lastItem).getTimeStamp()) {
                btntotaday.show();
            } else {
                btntotaday.hide();
            }
        } catch (Exception e) {

        }
    }

    public void changebottomDay() {
        //修改任务行动添加到列表的时间
        try {
            // The top row's day is used for new actions only when the time is not being cleared
            // and QUICKCOLLECT is "0" or empty.
            if (!Config.iscleanTime && ("0".equals(UserSharedPreferences.getString("QUICKCOLLECT")) || "".equals(UserSharedPreferences.getString("QUICKCOLLECT")))) {
                mHomeActivity.setCreateActionTime(Config.toptime);
            } else {
                mHomeActivity.setCreateActionTime(0);
            }
            mHomeActivity.setCreateActionDay();
        } catch (Exception e) {
        }
        try {
            mHomeActivity.progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    private StringBuilder getYearMouth(long timestamp) {
        StringBuilder stringBuilder = new StringBuilder();
        Date date = new Date();
        int ccy = DataUtil.getYear(date);
        date.setTime(timestamp);
        int year = DataUtil.getYear(date);
        // The year is prefixed only when it differs from the current year. The month index from
        // DataUtil must fall within R.array.month. The method never returns null.
        if (year != ccy) {
            stringBuilder.append(year);
            stringBuilder.append(getString(R.string.yearofhome));
        }
        int month = DataUtil.getMonth(date);
        return stringBuilder.append(getResources().getStringArray(R.array.month)[month]);
    }

    private void mouthPicAnimation(RecyclerView recyclerView) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        for (int i = firstItem; i <= lastItem; i++) {
            // Positions without a bound holder give null, and the resulting NullPointerException
            // is caught so those rows are skipped.
            HomeAdapter.ViewHolder holder = (HomeAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            try {
                if (holder.itemOne.getVisibility() == View.VISIBLE) {
                    holder.monthIm.setTraPercent(holder.itemView.getTop(), linearLayoutManager.getHeight(), 0);
                }
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Only the sign of dy is kept: 1 when scrolling down, -1 when up, 0 when still.
     */
    private void scrollStatus(int dy) {
        if (dy > 0) {
            isAction = 1;
        } else if (dy < 0) {
            isAction = -1;
        } else {
            isAction = 0;
        }
    }


    public long getTopIndexTimeStamp() {
        // Same position-to-index mapping as changeTopMouth. The result is in 0..999, so the list
        // must hold at least 1000 entries.
        int firstItem = (linearLayoutManager.findFirstVisibleItemPosition() + 500 - 1073741823) % 1000;

        if (firstItem < 0) {
            firstItem = firstItem + 1000;
        }
        return mScheduleItemBeans.get(firstItem).getTimeStamp();

    }

    private <T extends View> T findView(View view, @IdRes int res) {
        return (T) view.findViewById(res);
    }

    public void finishback(ScheduleItemBean scheduleItemBean, int currentpostion) {
        // Reinserts at the given index and refreshes the whole list. The index must be within
        // 0..size.
        mScheduleItemBeans.add(currentpostion, scheduleItemBean);
        mHomeAdapter.notifyDataSetChanged();
    }

    public void syncChangeList() {
        try {
            // Any failure during the refresh is swallowed.
            listViewNotifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    public void changeFragmentList() {
        try {
            // Any value other than "0", including empty or missing, shows frame_content2.
            if (!"0".equals(UserSharedPreferences.getString("ISNEXT"))) {
                frame_content.setVisibility(View.GONE);
                frame_content2.setVisibility(View.VISIBLE);
            } else {
                frame_content.setVisibility(View.VISIBLE);
                frame_content2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    public void syncChangeItem(long mid) {
        ActionBean actionBean = SQL.getInstance().getAction(mid);
        if (actionBean != null) {
            // Existing schedule rows are removed first, so only actions with status 0 or 2
            // reappear. A null action leaves only the stale-row purge below.
            SQL.getInstance().deleteScheduleItemList(actionBean.getId(), actionBean.getId_Local());
            if (actionBean.getStatus() == 0 || actionBean.getStatus() == 2) {
                if ("".equals(actionBean.getCycle())) {

                    ScheduleItemBean scheduleItemBean = new ScheduleItemBean();
                    scheduleItemBean.setActionid(actionBean.getId());
                    scheduleItemBean.setActionidlocal(actionBean.getId_Local());
                    if (actionBean.getStartTime() != 0) {
                        // Action times are in seconds. The row is dated by the start time, or by
                        // the due time when there is no start.
                        scheduleItemBean.setTimeStamp(DataUtil.timeToNowTime(actionBean.getStartTime() * 1000));
                    } else {
                        scheduleItemBean.setTimeStamp(DataUtil.timeToNowTime(actionBean.getDueTime() * 1000));
                    }
                    scheduleItemBean.setStartTime(actionBean.getStartTime());
                    scheduleItemBean.setContent(actionBean.getName());
                    scheduleItemBean.setContactId(actionBean.getContactId());
                    scheduleItemBean.setMid(String.valueOf(actionBean.getMid()));
                    scheduleItemBean.setType(actionBean.getType());
                    scheduleItemBean.setEndTime(actionBean.getDueTime());
                    scheduleItemBean.setFlag(actionBean.getFlag());
                    scheduleItemBean.setContextId(actionBean.getContextId());
                    scheduleItemBean.setProjectId(actionBean.getProjectId());
                    scheduleItemBean.setDesc(actionBean.getDescription());
                    scheduleItemBean.setAction(true);

                    // Rows of a project are visible when its display value is "0" or "2". Rows
                    // without a project follow the shared setting.
                    if (actionBean.getProjectId() > 0) {
                        String valuep = SQL.getInstance().getProjectById((long) actionBean.getProjectId()).getDisplay();
                        scheduleItemBean.setShow("0".equals(valuep) || "2".equals(valuep));
                    } else {
                        scheduleItemBean.setShow("0".equals(SQLSharePreferences.getActionOtherStatus()));
                    }
                    // A non-repeating action gets one row with count 0. Repeating actions are
                    // expanded by initRepeatAction instead.
                    scheduleItemBean.setCount(0L);
                    scheduleItemBean.setIsClass(2);
                    SQL.getInstance().insertScheduleItem(scheduleItemBean);
                } else {
                    mHomeActivity.initRepeatAction(actionBean);
                }

            }
        }
        // This runs even when the action was not found.
        SQL.getInstance().deleteDiscardScheduleItemList(DataUtil.timeToNowTime(System.currentTimeMillis()));
    }

    public void showList() {
        recycler.setVisibility(View.VISIBLE);
        actionlist.setVisibility(View.VISIBLE);
    }

    public void hideList() {
        recycler.setVisibility(View.GONE);
        actionlist.setVisibility(View.GONE);
    }

}
