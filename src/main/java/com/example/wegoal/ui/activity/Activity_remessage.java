/*
 * Shows a reminder for one occurrence of an action and lets the user finish it, postpone it, open
 * its detail screen or tap the backdrop to close. The action's server and local ids, the
 * occurrence's start and due times in seconds, its repeat number, its origin and its text arrive
 * as string intent extras. Finishing deletes the occurrence's schedule items and builds a payload
 * from the stored action. For a recurring action it may advance the next-occurrence pointer; a
 * one-off action is deleted locally. The payload is then posted to api/syncAction, or stored as a
 * type 4 sync record when offline, while type 88 actions go to TextCalendar instead. Postponing
 * opens one of two time pickers; the picker's item callback edits action and its schedule item
 * through delayAction, and the picker's dismiss listener saves, syncs and closes only if a choice
 * set isClick.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.dialog.ContractedTimeSelectDialog2;
import com.example.wegoal.dialog.ContractedTimeSelectDialog3;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.home.fragment.HomeFragment;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.DoSync;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.TextCalendar;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own click listener and as the item listener for both pickers, so a chosen time
 * reaches delayAction through the two onItemClick overloads; the fields carry the occurrence
 * between these callbacks.
 */
public class Activity_remessage extends AppCompatActivity implements View.OnClickListener,
        ContractedTimeSelectDialog2.OnItemClick, ContractedTimeSelectDialog3.OnItemClick {

    private TextView name, done, delay, info;
    private RelativeLayout dialog;
    /**
     * Times are Unix seconds: delayActionItem multiplies starttime by 1000 to compare it with the
     * clock. updateActionCount is the occurrence's repeat number, and the postpone dismiss
     * handlers reset it to 0 before closing.
     */
    private long updateActionCount = 0, localid, actionid, starttime, duetime;
    private String content, from;
    /**
     * Working values of a postpone: moveActionTime is the picked instant in milliseconds, the
     * other two are the new start and due in seconds. delayAction fills them and the dismiss
     * handlers reset them to 0.
     */
    private long moveActionTime = 0, moveActionStartTime = 0, moveActionDueTime = 0;
    /**
     * Schedule item of the occurrence being postponed, loaded by delayActionItem; delayAction
     * rewrites its times and the dismiss handler saves or deletes it.
     */
    private ScheduleItemBean moveAction;
    /**
     * action is the stored row and is edited in place by the postpone path; finalActionBean is
     * built from it by finishAction and carries the op, status and occurrence times sent to the
     * server. The sync observers read finalActionBean when the reply arrives, after finishAction
     * has returned.
     */
    private ActionBean action, finalActionBean;
    /**
     * Set to true by delayAction for tags 1 to 8 and 10. The picker dismiss listeners save and
     * close only when it is true, so closing a picker without a choice leaves this screen open.
     */
    private boolean isClick = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with ActivityManage here; onDestroy removes the activity again.
        ActivityManage.addActivity(this);
        setContentView(R.layout.dialog_text2);
        // getBundle must run before getView, which looks up the action with the ids it parses, and
        // initView must run before getView and addListener, which use the views.
        getBundle();
        initView();
        getView();
        addListener();
    }

    private void getBundle() {
        // Every extra arrives as a string and is parsed with Long.parseLong, so a missing or
        // non-numeric value throws NumberFormatException here and onCreate does not complete.
        actionid = Long.parseLong(getIntent().getStringExtra("actionid"));
        localid = Long.parseLong(getIntent().getStringExtra("localid"));
        starttime = Long.parseLong(getIntent().getStringExtra("starttime"));
        duetime = Long.parseLong(getIntent().getStringExtra("duetime"));
        // repeatno is the occurrence's number within a recurring action; delayActionItem refuses
        // count 1, and finishAction uses it to find schedule items and per-occurrence overrides.
        updateActionCount = Long.parseLong(getIntent().getStringExtra("repeatno"));
        // from is only passed on to the detail screen; content is the text shown in the name view.
        from = getIntent().getStringExtra("from");
        content = getIntent().getStringExtra("content");
    }

    private void initView() {
        name = (TextView) findViewById(R.id.name);
        done = (TextView) findViewById(R.id.done);
        delay = (TextView) findViewById(R.id.delay);
        info = (TextView) findViewById(R.id.info);
        dialog = (RelativeLayout) findViewById(R.id.dialog);
    }

    private void getView() {
        try {
            // Looks the action up by server id first and falls back to the local id when that
            // lookup finds nothing or throws, so an action known only by its local id is still
            // found.
            action = SQL.getInstance().getAction(actionid);
            if (action == null)
                action = SQL.getInstance().getActionByIdlocal(localid);
        } catch (Exception e) {
            e.printStackTrace();
            action = SQL.getInstance().getActionByIdlocal(localid);
        }
        // With no action from either lookup, the screen shows a toast, removes this occurrence's
        // schedule items by both ids and closes.
        if (action == null) {
            ToastUtil.showLong("此数据已丢失或删除");
            try {
                SQL.getInstance().deleteScheduleItemById((int) actionid,(int) localid);
            } catch (Exception e){
                e.printStackTrace();
            }
            finish();
            // Each finish here is paired with overridePendingTransition(0, 0), so the screen
            // closes with no animation.
            overridePendingTransition(0, 0);
        }
        // The title comes from the content extra, not from the stored action.
        name.setText(content);
    }

    private void addListener() {
        // The backdrop layout closes the screen, done finishes the occurrence, delay opens a time
        // picker, and info opens the detail screen.
        done.setOnClickListener(this);
        delay.setOnClickListener(this);
        info.setOnClickListener(this);
        dialog.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog:
                finish();
                overridePendingTransition(0, 0);
                break;
            // Ends the occurrence with status 4, where done uses status 9; both cases then close
            // the screen.
            case R.id.discard:
                finishAction(4);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.done://完成
                // finishAction returns once the change is stored or the request has started, and
                // the screen closes without waiting for the server's reply.
                finishAction(9);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.delay://推迟
                // Clears isClick so that a choice made in an earlier picker cannot set off the
                // save in the new picker's dismiss listener.
                isClick = false;
                delayActionItem();
                break;
            case R.id.info:
                // Passes the same values on under the same keys and as strings, just as they were
                // received.
                Intent itemDetail = new Intent(Activity_remessage.this, ActionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("actionid", String.valueOf(actionid));
                bundle.putString("localid", String.valueOf(localid));
                bundle.putString("starttime", String.valueOf(starttime));
                bundle.putString("duetime", String.valueOf(duetime));
                bundle.putString("repeatno", String.valueOf(updateActionCount));
                bundle.putString("from", from);
                itemDetail.putExtras(bundle);
                startActivity(itemDetail);
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * Ends the occurrence with the given status and syncs it. The occurrence's schedule items are
     * deleted and finalActionBean is filled in. For a recurring action the next pointer is moved
     * forward; a one-off action is deleted locally. The contact lists are then trimmed, and the
     * change goes to TextCalendar for type 88 or to the server otherwise.
     */
    private void finishAction(int status) {
        // The schedule item is found by both ids and the repeat number; its own ids and count then
        // select every item of the occurrence to delete.
        ScheduleItemBean scheduleItemBean = SQL.getInstance().getScheduleItemByActionIdAndCount(actionid,
                localid, updateActionCount);
        // No schedule item is left when the occurrence already went from the schedule (finished
        // there or by a sync while this alert waited); then there is nothing to delete.
        if (scheduleItemBean != null) {
            try{
                SQL.getInstance().deleteScheduleItemList(SQL.getInstance().getScheduleItemListByActionIdAndCount(
                        scheduleItemBean.getActionid(), scheduleItemBean.getActionidlocal().longValue(),
                        scheduleItemBean.getCount().longValue()));
            }catch (Exception e){
                // If the lookup or the delete with the item's local id throws, it is tried again
                // with local id 0.
                e.printStackTrace();
                SQL.getInstance().deleteScheduleItemList(SQL.getInstance().getScheduleItemListByActionIdAndCount(
                        scheduleItemBean.getActionid(), 0L, scheduleItemBean.getCount().longValue()));
            }
        }
        finalActionBean = new ActionBean(action);

        // Op 18 applies when the signed-in user is not the action's owner and the contact id is
        // not "", "0", "," or ",,". The owner then moves to belongUserId, and the signed-in user
        // becomes both userId and completeUserId. Example: owner 12, signed-in user 30 and
        // contacts ",30," give op 18; otherwise op 4 is used.
        if (!UserSharedPreferences.getString("UserId").equals(String.valueOf(action.getUserId()))
                && !"".equals(action.getContactId()) && !"0".equals(action.getContactId())
                && !",".equals(action.getContactId()) && !",,".equals(action.getContactId())) {
            finalActionBean.setOp("18");
            finalActionBean.setBelongUserId(finalActionBean.getUserId());
            finalActionBean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
            finalActionBean.setCompleteUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
        } else {
            finalActionBean.setOp("4");
        }
        finalActionBean.setStatus(status);
        // A non-empty cycle marks a recurring action, so the payload names the occurrence through
        // actionId and repeatNo.
        if (!"".equals(action.getCycle())) {
            finalActionBean.setActionId(String.valueOf(finalActionBean.getId()));
            finalActionBean.setRepeatNo(String.valueOf(updateActionCount));
            // A stored override for this repeat number supplies the occurrence's own description,
            // duration and repeat rule; without one, modifyAll goes out as "0". A repeat due time
            // that does not parse is sent as 0.
            ActionRepeatBean actionRepeatBean = SQL.getInstance().getActionRepeatByCount(action, updateActionCount);
            if (actionRepeatBean == null) {
                finalActionBean.setModifyAll("0");
            } else {
                finalActionBean.setModifyAll(actionRepeatBean.getModifyAll());
                finalActionBean.setDescription(actionRepeatBean.getDescription());
                finalActionBean.setDurationTime(Long.parseLong(actionRepeatBean.getDurationTime()));
                finalActionBean.setRepeat_week(actionRepeatBean.getRepeat_week());
                finalActionBean.setRepeat_every(Integer.parseInt(actionRepeatBean.getRepeat_every()));
                finalActionBean.setRepeat_num(Integer.parseInt(actionRepeatBean.getRepeat_num()));
                try {
                    finalActionBean.setRepeat_Duetime(Long.parseLong(actionRepeatBean.getRepeat_Duetime()));
                } catch (Exception e) {
                    finalActionBean.setRepeat_Duetime(0L);
                }
            }
            // The occurrence keeps the action's length: due = starttime + (action due - action
            // start). Example: an action whose times are 3600 s apart and an occurrence starting
            // at 1700000000 give due 1700003600.
            finalActionBean.setDueTime(starttime + action.getDueTime() - action.getStartTime());
            finalActionBean.setStartTime(starttime);
            // The pointer moves only when this occurrence is at or past the stored next count, and
            // it moves to count + 1. An override for that count supplies the next times; otherwise
            // countNextTime derives them. Example: with nextCount 3, finishing count 3 sets 4,
            // while finishing count 2 leaves it at 3.
            if (updateActionCount >= action.getNextCount()) {
                ActionRepeatBean repeat = SQL.getInstance().getActionRepeatByCount(action, updateActionCount + 1);
                if (repeat == null) {
                    countNextTime();
                } else {
                    finalActionBean.setNextStartTime(Long.parseLong(repeat.getStartTime()));
                    finalActionBean.setNextDueTime(Long.parseLong(repeat.getDueTime()));
                }
                finalActionBean.setNextCount(updateActionCount + 1);
                // The new pointer is written back to action and saved, so the local row names the
                // next occurrence before the sync is sent.
                action.setNextStartTime(finalActionBean.getNextStartTime());
                action.setNextDueTime(finalActionBean.getNextDueTime());
                action.setNextCount(finalActionBean.getNextCount());
                SQL.getInstance().updateAction(action);
            }
        } else {
            // A one-off action is removed locally; a failed delete is ignored and the sync still
            // goes out.
            try {
                SQL.getInstance().deleteAction(action);
            } catch (Exception e) {
            }
        }
        // One leading and one trailing comma are stripped for the payload: ",5,7," becomes "5,7"
        // and "," becomes "". The length checks keep substring away from an empty string.
        String contactid = finalActionBean.getContactId();
        if (contactid.length() > 0) {
            if (contactid.substring(0, 1).equals(",")) {
                contactid = contactid.substring(1);
            }
        }
        if (contactid.length() > 0) {
            if (contactid.substring(contactid.length() - 1).equals(",")) {
                contactid = contactid.substring(0, contactid.length() - 1);
            }
        }
        finalActionBean.setContactId(contactid);
        // For an action in a project, the project's contact list is trimmed the same way and sent
        // as projectContactId; if the lookup throws, it stays empty. Without a project it is sent
        // as "".
        if (finalActionBean.getProjectId() != 0) {
            String contactid1 = "";
            try {
                contactid1 = SQL.getInstance().getProjectById((long) finalActionBean.getProjectId()).getContactId();
            } catch (Exception e) {
            }
            if (contactid1.length() > 0) {
                if (contactid1.substring(0, 1).equals(",")) {
                    contactid1 = contactid1.substring(1);
                }
            }
            if (contactid1.length() > 0) {
                if (contactid1.substring(contactid1.length() - 1).equals(",")) {
                    contactid1 = contactid1.substring(0, contactid1.length() - 1);
                }
            }
            finalActionBean.setProjectContactId(contactid1);
        } else {
            finalActionBean.setProjectContactId("");
        }
        // Type 88 actions are deleted through TextCalendar and are not synced.
        if (finalActionBean.getType() == 88) {
            TextCalendar.deleteAction(Activity_remessage.this, finalActionBean.getId());
        } else {
            // The route is set before the bean is serialized, so it becomes part of the JSON;
            // UserName is added only to the JSON object.
            finalActionBean.setRoute("api/syncAction");
            JSONObject object = JSONObject.parseObject(finalActionBean.toString());
            object.put("UserName", UserSharedPreferences.getString("name"));
            try {
                // 1 means no network: queue the change for a later sync
                if (NetUtil.getNetWorkStart(Activity_remessage.this) == 1) {
                    // Offline, the finished occurrence is stored as an ActionDone row and the
                    // payload as a type 4 sync record, and then the home list is refreshed at
                    // once.
                    ActionDoneBean actionDoneBean = new ActionDoneBean(finalActionBean);
                    SQL.getInstance().insertActionDone(actionDoneBean);
                    SyncBean syncBean = new SyncBean();
                    syncBean.setDataArr(object.toString());
                    syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                    syncBean.setType(4);
                    SQL.getInstance().insertSyncBean(syncBean);
                    HomeFragment homeFragment = new HomeFragment();
                    // Only items whose mid is 999 go through syncChangeItem before the list
                    // refresh.
                    if (finalActionBean.getMid() == 999) {
                        homeFragment.syncChangeItem(finalActionBean.getId());
                    }
                    homeFragment.listViewNotifyDataSetChanged();
                } else {
                    // Online, the payload is posted. A failed request stores the same ActionDone
                    // row and sync record as the offline branch, then calls onCompleted, so an
                    // error also ends with the list refresh.
                    BaseNetService.syncAction(object.toString(), new MyObserver<String>() {
                        @Override
                        public void onCompleted() {
                            HomeFragment homeFragment = new HomeFragment();
                            if (finalActionBean.getMid() == 999) {
                                homeFragment.syncChangeItem(finalActionBean.getId());
                            }
                            homeFragment.listViewNotifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            SQL.getInstance().insertActionDone(new ActionDoneBean(finalActionBean));
                            SQL.getInstance().insertSyncBean(object.toString(), 4);
                            onCompleted();
                        }

                        @Override
                        public void onNext(ResultEntity<String> resultEntity) {
                            // A successful reply carries a SyncDataBean whose data is a JSON array
                            // of strings, and each entry is applied locally through DoSync.doSync.
                            if (resultEntity.isOk()) {
                                for (String item : JSON.parseArray(JSON.parseObject(resultEntity.getData(),
                                        SyncDataBean.class).getData(), String.class)) {
                                    DoSync.doSync(item);
                                }
                            } else if (resultEntity.getCode() == 404) {
                                // A 404 unbinds the push account and shows the server's message,
                                // in a dialog while this screen is open, else as a toast. The
                                // stored token is overwritten and login opens when that dialog is
                                // dismissed, or at once after the toast.
                                MiPushClient.unsetUserAccount(Activity_remessage.this,
                                        UserSharedPreferences.getString("UserId"), null);
                                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_remessage.this)
                                        .setMessage(resultEntity.getMsg()).setPositiveButton("确定", null);
                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        UserSharedPreferences.saveString("token", "gengyun");
                                        Intent intent = new Intent(Activity_remessage.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                LoginActivity.showSessionEnded(Activity_remessage.this, builder, resultEntity.getMsg());
                            } else {
                                // Any other reply code only shows the server's message.
                                ToastUtil.showShort(resultEntity.getMsg());
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // If the network check or the offline writes throw, the payload is posted anyway,
                // with the same reply handling as the online branch.
                BaseNetService.syncAction(object.toString(), new MyObserver<String>() {
                    @Override
                    public void onCompleted() {
                        HomeFragment homeFragment = new HomeFragment();
                        if (finalActionBean.getMid() == 999) {
                            homeFragment.syncChangeItem(finalActionBean.getId());
                        }
                        homeFragment.listViewNotifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        SQL.getInstance().insertActionDone(new ActionDoneBean(finalActionBean));
                        SQL.getInstance().insertSyncBean(object.toString(), 4);
                        onCompleted();
                    }

                    @Override
                    public void onNext(ResultEntity<String> resultEntity) {
                        if (resultEntity.isOk()) {
                            for (String item : JSON.parseArray(JSON.parseObject(resultEntity.getData(),
                                    SyncDataBean.class).getData(), String.class)) {
                                DoSync.doSync(item);
                            }
                        } else if (resultEntity.getCode() == 404) {
                            MiPushClient.unsetUserAccount(Activity_remessage.this,
                                    UserSharedPreferences.getString("UserId"), null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(Activity_remessage.this)
                                    .setMessage(resultEntity.getMsg()).setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    UserSharedPreferences.saveString("token", "gengyun");
                                    Intent intent = new Intent(Activity_remessage.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                            LoginActivity.showSessionEnded(Activity_remessage.this, builder, resultEntity.getMsg());
                        } else {
                            ToastUtil.showShort(resultEntity.getMsg());
                        }
                    }
                });
            }
        }
    }

    /**
     * Derives the next occurrence's start from finalActionBean's start, in seconds, for cycle d,
     * m, y or w, and then sets the next due so that the occurrence keeps its length. An every of 0
     * counts as 1. Any other cycle leaves the next start as it came from action.
     */
    private void countNextTime() {
        int every;
        if (finalActionBean.getRepeat_every() == 0)
            every = 1;
        else
            every = finalActionBean.getRepeat_every();
        if ("d".equals(finalActionBean.getCycle())) {
            // Daily cycles add every whole days in seconds. Example: every 2 from 1700000000 gives
            // 1700172800.
            finalActionBean.setNextStartTime(finalActionBean.getStartTime() + every * 24 * 3600);
        } else if ("m".equals(finalActionBean.getCycle())) {

            Calendar calendar = Calendar.getInstance();
            // Calendar works in milliseconds, hence the * 1000 here and the / 1000 when the result
            // is stored.
            calendar.setTimeInMillis(finalActionBean.getStartTime() * 1000);

            if ("-1".equals(finalActionBean.getRepeat_week())) {
                // last day of the target month
                calendar.set(Calendar.DAY_OF_MONTH, 28);
                // Day 28 exists in every month, so adding months cannot roll into the next one.
                // Moving one month further, to day 1, and stepping back 24 hours reaches the last
                // day of the target month. Example: Jan 31 with every 1 goes to Jan 28, Feb 28,
                // Mar 28, Mar 1, then Feb 28 or 29.
                calendar.add(Calendar.MONTH, every);
                calendar.add(Calendar.MONTH, 1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.setTimeInMillis(calendar.getTimeInMillis() - 24 * 60 * 60 * 1000 * 1);
            } else {
                // Otherwise the same day of the month is used every months later; Calendar.add
                // clamps a day the target month lacks, so Jan 31 plus one month gives the last day
                // of February.
                calendar.add(Calendar.MONTH, every);
            }
            finalActionBean.setNextStartTime(calendar.getTimeInMillis() / 1000);
        } else if ("y".equals(finalActionBean.getCycle())) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(finalActionBean.getStartTime() * 1000);
            // Yearly cycles add every years; by the same clamping, Feb 29 plus one year gives Feb
            // 28.
            calendar.add(Calendar.YEAR, every);
            finalActionBean.setNextStartTime(calendar.getTimeInMillis() / 1000);
        } else if ("w".equals(finalActionBean.getCycle())) {
            String[] weeks = finalActionBean.getRepeat_week().split("|");
            // Walks day by day through every * 7 days after the start. A day qualifies only in
            // week index 0 or a week index that is a multiple of every. The loop stops at the
            // first qualifying day, the nearest occurrence. If none qualifies, the next start is
            // left unchanged.
            for (long day = 0; day < every * 7; day++) {
                // The candidate is day + 1 whole days after the start, in seconds, and dayTime is
                // the index of its week: offsets 1 to 6 give 0, 7 to 13 give 1, and 14 gives 2.
                long nextTime = finalActionBean.getStartTime() + 24 * (day + 1) * 3600;
                long dayTime = (day + 1) / 7;
                // Date.getDay gives the weekday in the device's time zone, 0 for Sunday to 6 for
                // Saturday, and the result is compared as a string with the pieces of repeat_week.
                String nextWeek = String.valueOf(new Date(nextTime * 1000).getDay() == 7 ?
                        0 : new Date(nextTime * 1000).getDay());
                // Example: every 2 checks 14 candidates; offsets 1 to 6 and 14 qualify by week
                // index, while offsets 7 to 13, in week 1, do not.
                if (every == 1 || dayTime == 0 || dayTime % every == 0) {
                    if (Arrays.asList(weeks).contains(nextWeek)) {
                        finalActionBean.setNextStartTime(nextTime);
                        break;
                    }
                }
            }
        }
        // When no branch set a new start, the due is worked out from the next start carried over
        // from action.
        finalActionBean.setNextDueTime(finalActionBean.getNextStartTime()
                + finalActionBean.getDueTime() - finalActionBean.getStartTime());
    }

    /**
     * Postpones the occurrence. Count 1, an occurrence with no schedule item left, or one whose
     * override has modifyAll "1", is refused. Non-recurring actions use the intent's times;
     * recurring ones use the schedule item's times.
     */
    private void delayActionItem() {
        // moveAction is used by both pickers, both item callbacks and both dismiss listeners, so
        // it is loaded before any of them can run.
        moveAction = SQL.getInstance().getScheduleItemByActionIdAndCount(actionid, localid, updateActionCount);

        // An occurrence that already left the schedule (finished there or by a sync while this
        // alert waited) has no schedule item to move, so it is refused too.
        if (updateActionCount == 1 || moveAction == null) {
            ToastUtil.showShort("此条行动不能推迟");
            return;
        }
        long now;
        // The picker's reference time is the later of now and the occurrence's start, in
        // milliseconds. Example: a 10:00 start checked at 9:30 gives 10:00, and checked at 10:30
        // gives 10:30.
        if (new Date().getTime() > starttime * 1000) {
            now = new Date().getTime();
        } else {
            now = starttime * 1000;
        }
        // Op "0" means no change has been chosen yet; delayAction sets "2", and the dismiss
        // listeners save only when op is no longer "0". The current times are kept as former times
        // for the override row.
        action.setOp("0");
        action.setFormer_StartTime(action.getStartTime());
        action.setFormer_DueTime(action.getDueTime());
        String cycle;
        // An override for this count decides the cycle and refuses the postpone when its modifyAll
        // is "1". Without one, the override from getActionRepeatMaxByCount decides, or else the
        // action's own cycle.
        ActionRepeatBean actionRepeatBean = SQL.getInstance().getActionRepeatByCount(action, updateActionCount);
        if (actionRepeatBean != null) {
            cycle = actionRepeatBean.getCycle();
            if ("1".equals(actionRepeatBean.getModifyAll())) {
                ToastUtil.showShort("此条行动不能推迟");
                return;
            }
        } else {
            ActionRepeatBean repeat_max = SQL.getInstance().getActionRepeatMaxByCount(action, updateActionCount);
            if (repeat_max != null)
                cycle = repeat_max.getCycle();
            else
                cycle = action.getCycle();
        }

        if ("".equals(cycle)) {
            // ContractedTimeSelectDialog2 reports a choice through
            // onItemClick(ContractedTimeSelectDialog2.Bean), which only calls delayAction.
            ContractedTimeSelectDialog2 dialog2 = new ContractedTimeSelectDialog2(this,
                    now, starttime, duetime, true);
            dialog2.setOnItemClick(this);
            dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Runs the save only after a choice set isClick, so a picker closed with no
                    // choice leaves this screen open.
                    if (isClick) {
                        if (action != null && !"0".equals(action.getOp())) {
                            // The edited action row is saved. Status 5, which tag 7 sets, deletes
                            // the schedule item; any other status saves it with its new times.
                            SQL.getInstance().updateAction(action);
                            if (action.getStatus() != 5)
                                SQL.getInstance().updateScheduleItem(moveAction);
                            else
                                SQL.getInstance().deleteScheduleItem(moveAction);
                            // Type 88 actions get their new times through TextCalendar and are not
                            // synced.
                            if (action.getType() == 88) {
                                TextCalendar.updateAction(Activity_remessage.this, action.getId(),
                                        action.getStartTime(), action.getDueTime());
                            } else {
                                try {
                                    // Offline, the whole action goes into a type 4 sync record.
                                    // Online it is posted, and a failed post queues the same
                                    // record.
                                    if (NetUtil.getNetWorkStart(Activity_remessage.this) == 1) {
                                        SyncBean syncBean = new SyncBean();
                                        action.setRoute("api/syncAction");
                                        syncBean.setDataArr(action.toString());
                                        syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                                        syncBean.setType(4);
                                        SQL.getInstance().insertSyncBean(syncBean);
                                    } else {
                                        final ActionBean sentAction = action; // action is cleared before the reply arrives
                                        BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                                            @Override
                                            public void onCompleted() {
                                                HomeFragment homeFragment = new HomeFragment();
                                                homeFragment.listViewNotifyDataSetChanged();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                sentAction.setRoute("api/syncAction");
                                                SQL.getInstance().insertSyncBean(sentAction.toString(), 4);
                                            }

                                            @Override
                                            public void onNext(ResultEntity<String> resultEntity) {
                                                // Only a 404 reply is acted on, through the same
                                                // session-ended handling as in finishAction; other
                                                // codes are ignored here.
                                                if (resultEntity.getCode() == 404) {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(
                                                            Activity_remessage.this)
                                                            .setMessage(resultEntity.getMsg())
                                                            .setPositiveButton("确定", null);
                                                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialog) {
                                                            UserSharedPreferences.saveString("token", "gengyun");
                                                            Intent intent = new Intent(Activity_remessage.this, LoginActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    });
                                                    LoginActivity.showSessionEnded(Activity_remessage.this, builder, resultEntity.getMsg());
                                                }
                                            }
                                        });
                                    }
                                } catch (NullPointerException e) {
                                }
                            }
                        }
                        // The postpone state, including updateActionCount, is cleared before the
                        // screen closes.
                        moveActionTime = 0;
                        moveActionStartTime = 0;
                        moveActionDueTime = 0;
                        action = null;
                        moveAction = null;
                        updateActionCount = 0;
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }
            });
            dialog2.show();
        } else {
            // ContractedTimeSelectDialog3 reports a choice through
            // onItemClick(ContractedTimeSelectDialog3.Bean), which also writes an override row for
            // this count.
            ContractedTimeSelectDialog3 dialog3 = new ContractedTimeSelectDialog3(this,
                    now, moveAction.getStartTime(), moveAction.getEndTime(), true);
            dialog3.setOnItemClick(this);
            dialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (isClick) {
                        if (action != null && !"0".equals(action.getOp())) {
                            // Only the schedule item is saved here. The occurrence's new times are
                            // kept in the override row that onItemClick writes, and the action row
                            // itself is not updated.
                            SQL.getInstance().updateScheduleItem(moveAction);

                            try {
                                if (NetUtil.getNetWorkStart(Activity_remessage.this) == 1) {
                                    SyncBean syncBean = new SyncBean();
                                    action.setRoute("api/syncAction");
                                    syncBean.setDataArr(action.toString());
                                    syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                                    syncBean.setType(4);
                                    SQL.getInstance().insertSyncBean(syncBean);
                                } else {
                                    final ActionBean sentAction = action; // action is cleared before the reply arrives
                                    BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                                        @Override
                                        public void onCompleted() {
                                            HomeFragment homeFragment = new HomeFragment();
                                            homeFragment.listViewNotifyDataSetChanged();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            sentAction.setRoute("api/syncAction");
                                            SQL.getInstance().insertSyncBean(sentAction.toString(), 4);
                                        }

                                        @Override
                                        public void onNext(ResultEntity<String> resultEntity) {
                                            if (resultEntity.getCode() == 404) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                                        Activity_remessage.this)
                                                        .setMessage(resultEntity.getMsg())
                                                        .setPositiveButton("确定", null);
                                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        UserSharedPreferences.saveString("token", "gengyun");
                                                        Intent intent = new Intent(Activity_remessage.this, LoginActivity.class);
                                                        startActivity(intent);
                                                    }
                                                });
                                                LoginActivity.showSessionEnded(Activity_remessage.this, builder, resultEntity.getMsg());
                                            }
                                        }
                                    });
                                }
                            } catch (NullPointerException e) {
                            }
                        }
                        moveActionTime = 0;
                        moveActionStartTime = 0;
                        moveActionDueTime = 0;
                        action = null;
                        moveAction = null;
                        updateActionCount = 0;
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }
            });
            dialog3.show();
        }
    }

    @Override
    public void onItemClick(ContractedTimeSelectDialog2.Bean bean) {
        // Passes the picker's tag and the chosen time in milliseconds to delayAction.
        delayAction(bean.getTag(), bean.getTimeStamp());
    }

    @Override
    public void onItemClick(ContractedTimeSelectDialog3.Bean bean) {
        // Before delayAction runs, the change is marked as affecting only this occurrence
        // (modifyAll "0"), tagged with the schedule item's count, and the cycle is recorded as
        // cycle_repeat.
        action.setModifyAll("0");
        action.setRepeatNo(String.valueOf(moveAction.getCount()));
        action.setCycle_repeat(action.getCycle());

        // delayAction moves action's start and due, and the override built below copies those new
        // times.
        delayAction(bean.getTag(), bean.getTimeStamp());

        // An existing override for this count is reused and keeps its former times; a new one
        // takes the former times saved in delayActionItem. insertOrReplaceActionRepeat stores it
        // with status "0" and modifyAll "0".
        ActionRepeatBean actionRepeatBean1 = SQL.getInstance().getActionRepeatByCount(action, moveAction.getCount());
        if (actionRepeatBean1 == null) {
            actionRepeatBean1 = new ActionRepeatBean();
            actionRepeatBean1.setFormer_StartTime(String.valueOf(action.getFormer_StartTime()));
            actionRepeatBean1.setFormer_DueTime(String.valueOf(action.getFormer_DueTime()));
        }
        actionRepeatBean1.setActionId(String.valueOf(action.getId()));
        actionRepeatBean1.setStartTime(String.valueOf(action.getStartTime()));
        actionRepeatBean1.setDueTime(String.valueOf(action.getDueTime()));
        actionRepeatBean1.setDurationTime(String.valueOf(action.getDurationTime()));
        actionRepeatBean1.setCycle(action.getCycle());
        actionRepeatBean1.setRepeat_Duetime(String.valueOf(action.getRepeat_Duetime()));
        actionRepeatBean1.setRepeat_every(String.valueOf(action.getRepeat_every()));
        actionRepeatBean1.setRepeat_num(String.valueOf(action.getRepeat_num()));
        actionRepeatBean1.setRepeat_week(String.valueOf(action.getRepeat_week()));
        actionRepeatBean1.setRepeatNo(moveAction.getCount().intValue());
        actionRepeatBean1.setModifyAll("0");
        actionRepeatBean1.setUserId(UserSharedPreferences.getString("UserId"));
        actionRepeatBean1.setDescription(moveAction.getDesc());
        actionRepeatBean1.setStatus("0");
        SQL.getInstance().insertOrReplaceActionRepeat(actionRepeatBean1);
    }

    /**
     * Applies the picker's choice to action and moveAction; timeMillis is in milliseconds, while
     * the beans hold seconds. Tags 1 to 6 place the occurrence at the chosen instant, 7 sets
     * status 5, 8 only sets isClick, and 10 shifts the occurrence by the chosen offset.
     */
    private void delayAction(int tag, long timeMillis) {
        // Set on every call, so the dismiss listeners see an op other than "0".
        action.setOp("2");
        switch (tag) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                isClick = true;
                moveActionTime = timeMillis;
                // With both times set, the due keeps the item's length: 9:00 to 10:00 moved to
                // 14:00 becomes 14:00 to 15:00. With no end, only the start is set; with no start,
                // the chosen instant becomes the due.
                if (moveAction.getEndTime() != 0 && moveAction.getStartTime() != 0) {
                    moveActionDueTime = moveActionTime / 1000 + moveAction.getEndTime() - moveAction.getStartTime();
                    moveActionStartTime = moveActionTime / 1000;
                } else if (moveAction.getEndTime() == 0) {
                    moveActionStartTime = moveActionTime / 1000;
                    moveActionDueTime = 0;
                } else {
                    moveActionDueTime = moveActionTime / 1000;
                    moveActionStartTime = 0;
                }
                action.setStartTime(moveActionStartTime);
                action.setDueTime(moveActionDueTime);
                moveAction.setStartTime(moveActionStartTime);
                moveAction.setEndTime(moveActionDueTime);
                // The item's display time stamp follows the picked instant.
                moveAction.setTimeStamp(DataUtil.timeToNowTime(moveActionTime));
                break;
            case 7:
                isClick = true;
                action.setStatus(5);
                break;
            case 8:
                isClick = true;
                break;
            case 10:
                isClick = true;
                long nowTime;
                // Tag 10 shifts the set times by the distance from the item's reference, its start
                // or else its end, to the chosen time, and unset times stay 0. Example: start
                // 1000, end 4600 and a chosen 2000 s give start 2000 and end 5600.
                if (moveAction.getStartTime() > 0) {
                    nowTime = moveAction.getStartTime();
                } else {
                    nowTime = moveAction.getEndTime();
                }
                if (moveAction.getEndTime() != 0) {
                    moveActionDueTime = timeMillis / 1000 - nowTime + moveAction.getEndTime();
                    moveAction.setTimeStamp(DataUtil.timeToNowTime(moveActionDueTime * 1000));
                } else {
                    moveActionDueTime = 0;
                }
                // Done last, so when both times exist the time stamp shows the new start.
                if (moveAction.getStartTime() != 0) {
                    moveActionStartTime = timeMillis / 1000 - nowTime + moveAction.getStartTime();
                    moveAction.setTimeStamp(DataUtil.timeToNowTime(moveActionStartTime * 1000));
                } else {
                    moveActionStartTime = 0;
                }
                action.setStartTime(moveActionStartTime);
                action.setDueTime(moveActionDueTime);
                moveAction.setStartTime(moveActionStartTime);
                moveAction.setEndTime(moveActionDueTime);
                break;
            default:
                action = null;
                break;
        }
        // When the moved occurrence is the one the next pointer names, the next start and due
        // follow the new times, so the stored pointer matches the moved occurrence.
        if (!"".equals(action.getCycle()) && action.getNextCount() == updateActionCount) {
            action.setNextStartTime(action.getStartTime());
            action.setNextDueTime(action.getDueTime());
        }
    }
}
