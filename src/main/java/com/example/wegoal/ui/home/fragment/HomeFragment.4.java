package com.example.wegoal.ui.home.fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.dialog.ContractedTimeSelectDialog2;
import com.example.wegoal.dialog.ContractedTimeSelectDialog3;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.ui.activity.ActionActivity;
import com.example.wegoal.ui.activity.ActivityBookplan_sx;
import com.example.wegoal.ui.activity.LoginActivity;
import com.example.wegoal.ui.activity.ReviewActionActivity;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.adapter.HomeAdapter;
import com.example.wegoal.ui.home.listener.OnPositionListener;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.TextCalendar;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;
import java.util.Date;
import java.util.List;

/**
 * Home screen list of schedule items. It routes taps, scrolls and swipes to the host activity, and
 * runs the complete and postpone flows. It implements both time dialogs' item callbacks because
 * either dialog may be shown when postponing.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ContractedTimeSelectDialog2.OnItemClick, ContractedTimeSelectDialog3.OnItemClick {


    /**
     * These fields are static, so every instance of this fragment shares them, and they outlive
     * any one instance. They must be assigned before addOtherListener runs, because it
     * dereferences them straight away.
     */
    private static HomeActivity mHomeActivity;
    private static List<ScheduleItemBean> mScheduleItemBeans;
    private static HomeAdapter mHomeAdapter;
    private static MyLinearLayoutManager linearLayoutManager;
    private RecyclerView recycler;
    /**
     * When this is non-zero, the position listener calls clearList every 30 positions.
     */
    private int isAction = 0;


    //快推行动

    private ActionBean updateactionBean;
    /**
     * The move and update fields hold the state of one postpone gesture between the swipe and the
     * dialog's dismiss. Each dismiss path resets all of them together to 0 or null.
     */
    private long moveActionStartTime = 0;
    private long moveActionDueTime = 0;
    private long moveActionTime = 0;
    private long updateActionCount = 0;
    private ScheduleItemBean moveAction;


    /**
     * Wires the scroll, touch, item-click and swipe listeners. The adapter and recycler are used
     * on the first lines, so both must already exist.
     */
    private void addOtherListener() {
        mHomeAdapter.setOnPositionListener(new OnPositionListener() {
            @Override
            public void onPosition(int position) {
                // A position that is a multiple of 250 triggers changeData. A multiple of 30
                // clears the list only while isAction is non-zero. Position 0 matches both.
                if(position % 250 == 0){
                    changeData(position);
                }
                if(position % 30 == 0){
                    if(isAction != 0){
                        clearList();
                    }
                }
            }
        });

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The calendar panel closes only on real movement. A callback with dx and dy both
                // 0 leaves it open.
                if (mHomeActivity.isOpenCalendarView()) {
                    if(dx != 0 || dy != 0){
                        mHomeActivity.closeCalendarAnimationView();
                        mHomeActivity.closeCalendarAnimation();
                    }
                }
                scrollStatus(dy);
                mouthPicAnimation(recyclerView);
                changeTopMouth();
                changebottomDay();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This maps the adapter position back to a list index, the inverse of the
                    // scroll at the create-action tap. Example: first visible 1073741823 gives
                    // 500, and 1073741323 gives 0.
                    int position = linearLayoutManager.findFirstVisibleItemPosition() + 500 - 1073741823;
                    // Java's % keeps the sign of the left operand, so a negative remainder is
                    // shifted up by 1000. The index always lands in 0..999, so the list is read as
                    // if it holds at least 1000 entries.
                    position %= 1000;
                    if(position < 0){
                        position += 1000;
                    }
                    // Once scrolling stops, actions are loaded in the background for the timestamp
                    // of the first visible day.
                    long time = mScheduleItemBeans.get(position).getTimeStamp();
                    new MyAsyncTaskByAction().execute(time);
                    // 返回静止状态
                }
            }
        });

        recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch. A tap that only closes the calendar or the
                // mode panel therefore never reaches the list.
                boolean isClose = false;
                if (mHomeActivity.isOpenCalendarView()) {
                    mHomeActivity.closeCalendarAnimation();
                    mHomeActivity.closeCalendarAnimationView();
                    isClose = true;
                }
                if (mHomeActivity.isOpenModeView()) {
                    mHomeActivity.closeModeAnimation();
                    isClose = true;
                }
                return isClose;
            }
        });

        mHomeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onCreateAction(int position, ScheduleItemBean scheduleItemBean) {
                //如果当前日历已打开则关闭
                if (mHomeActivity.isOpenCalendarView()) {
                    mHomeActivity.closeCalendarAnimation();
                    mHomeActivity.closeCalendarAnimationView();
                } else {
                    //如果化划栏已打开则关闭
                    if (mHomeActivity.isOpenModeView()) {
                        mHomeActivity.closeModeAnimation();
                    } else {
                        // This is the inverse of the index mapping on scroll-idle. Example: list
                        // index 500 scrolls adapter position 1073741823 to the top, and index 0
                        // scrolls 1073741323.
                        linearLayoutManager.scrollToPositionWithOffset(1073741823 + position - 500, 0);
                        mHomeActivity.createActionOnClick(mScheduleItemBeans.get(position).getTimeStamp());
                    }
                }
            }

            @Override
            public void onAction(int position, ScheduleItemBean scheduleItemBean) {
                if (mHomeActivity.isOpenCalendarView()) {
                    mHomeActivity.closeCalendarAnimation();
                    mHomeActivity.closeCalendarAnimationView();
                } else {
                    if (mHomeActivity.isOpenModeView()) {
                        mHomeActivity.closeModeAnimation();
                    } else {
                        // This flag works as a one-shot click guard. It is cleared before a page
                        // is opened, so later taps are ignored until something sets it true again.
                        if (!Config.onClickAction) {
                            return;
                        }
                        Config.onClickAction = false;
                        Intent intent = null;
                        // Switching on a null String throws NullPointerException. Any exception
                        // here falls back to the plain action page, with the same type 88 check.
                        try {
                            switch (scheduleItemBean.getMid()){
                                case"2":
                                    intent = new Intent(mHomeActivity, ReviewActionActivity.class);
                                    break;
                                case"999":
                                    intent = new Intent(mHomeActivity, ActivityBookplan_sx.class);
                                    break;
                                default:
                                    intent = new Intent(mHomeActivity, ActionActivity.class);
                                    ActionBean action = SQL.getInstance().getAction(scheduleItemBean.getActionid());
                                    // Type 88 actions never open a page. The guard is restored
                                    // because nothing was launched.
                                    if (action != null && action.getType() == 88) {
                                        Config.onClickAction = true;
                                        return;
                                    }
                                    break;
                            }
                        }catch (Exception e){
                            intent = new Intent(mHomeActivity, ActionActivity.class);
                            ActionBean action = SQL.getInstance().getAction(scheduleItemBean.getActionid());
                            if (action != null && action.getType() == 88) {
                                Config.onClickAction = true;
                                return;
                            }
                        }
                        // The ids are also published through Config before launch, alongside the
                        // extras below.
                        Config.actionId = scheduleItemBean.getActionid();
                        Config.actionId_local = scheduleItemBean.getActionidlocal();

                        Bundle bundle = new Bundle();
                        // Mid "999" pages read the keys where, id and idlocal. All others read the
                        // repeat-instance keys below.
                        if("999".equals(scheduleItemBean.getMid())){
                            bundle.putString("where", "Action");
                            bundle.putString("id",String.valueOf(scheduleItemBean.getActionid()));
                            bundle.putString("idlocal", String.valueOf(scheduleItemBean.getActionidlocal()));
                        }else{
                            bundle.putString("actionid",String.valueOf(scheduleItemBean.getActionid()));//  行动ID
                            bundle.putString("localid", String.valueOf(scheduleItemBean.getActionidlocal()));//本地ID
                            bundle.putString("starttime",String.valueOf(scheduleItemBean.getStartTime()));//重复行动的 当前开始时间
                            bundle.putString("duetime", String.valueOf(scheduleItemBean.getEndTime()));//重复行动的 结束时间
                            bundle.putString("repeatno", String.valueOf(scheduleItemBean.getCount()));//Int 行动重复的量   代表是第几个重复子行动
                            bundle.putString("from","home");//字符串    home/plan      从哪个页面打开此界面
                        }

                        intent.putExtras(bundle);
                        // Request code 1 is used for every page opened from this list.
                        startActivityForResult(intent, 1);//当Activity关闭 接收请求码
                    }
                }
            }

            @Override
            public void onDayMode(long time) {
                if (mHomeActivity.isOpenCalendarView()) {
                    mHomeActivity.closeCalendarAnimation();
                    mHomeActivity.closeCalendarAnimationView();
                } else {
                    if (mHomeActivity.isOpenModeView()) {
                        mHomeActivity.closeModeAnimation();
                    } else {
                        mHomeActivity.onDayMode(time);
                    }
                }
            }

            @Override
            public void onWeekMode(long time) {
                if (mHomeActivity.isOpenCalendarView()) {
                    mHomeActivity.closeCalendarAnimation();
                    mHomeActivity.closeCalendarAnimationView();
                } else {
                    if (mHomeActivity.isOpenModeView()) {
                        mHomeActivity.closeModeAnimation();
                    } else {
                        mHomeActivity.onWeekMode(time);
                    }
                }
            }

            @Override
            public void onMonthMode(long time) {
                if (mHomeActivity.isOpenCalendarView()) {
                    mHomeActivity.closeCalendarAnimation();
                    mHomeActivity.closeCalendarAnimationView();
                } else {
                    if (mHomeActivity.isOpenModeView()) {
                        mHomeActivity.closeModeAnimation();
                    } else {
                        mHomeActivity.onMonthMode(time);
                    }
                }
            }
        });

        mHomeAdapter.setOnSwipeListener(new HomeAdapter.OnSwipeListener() {
            @Override
            public void onOpenLeft(int position, ScheduleItemBean scheduleItemBean) {
                // The lookup tries the server id first, then falls back to the local id.
                ActionBean actionBean = SQL.getInstance().getAction(scheduleItemBean.getActionid());
                if (actionBean == null) {
                    actionBean = SQL.getInstance().getActionByIdlocal(scheduleItemBean.getActionidlocal());
                }

                Config.deleteActionBean = actionBean;
                long time = 0;
                // If the lookup throws, time stays 0, which skips the creation-time check below.
                try {
                    time = actionBean.getCreateTimeLocal();
                } catch (Exception e) {
                }
                // Start times are in seconds, so the millisecond boundary derived from now plus
                // 86,400,000 ms is divided by 1000. Items starting at or after it cannot be
                // completed. Type 4 items skip this check and the next one.
                if (actionBean.getType() != 4 && (scheduleItemBean.getStartTime()) >= (DataUtil.timeToNowTime(System.currentTimeMillis() + (1000 * 60 * 60 * 24)) / 1000)) {
                    mHomeAdapter.closeSwipeLayout();

                    ToastUtil.showShort("不能完成明天及之后的行动");
                } else if(actionBean.getType() != 4 && ((time) - (System.currentTimeMillis() / 1000) > 0) && ((time) -(System.currentTimeMillis() / 1000)) > 180){

                    mHomeAdapter.closeSwipeLayout();
                    ToastUtil.showShort("创建三分钟内的行动不能完成");
                }else {
                    if("999".equals(scheduleItemBean.getMid())){
                        // For mid "999", a count above the stored maximum repeat count goes to
                        // doBook. Otherwise the row is completed in place and book is called.
                        if(scheduleItemBean.getCount() > SQL.getInstance().getActionRepeatMaxCountByActionId(scheduleItemBean.getActionid())){
                            doBook(scheduleItemBean);
                        }else{
                            mHomeAdapter.closeSwipeLayout();
                            Config.doneTime = System.currentTimeMillis();
                            MediaPlayer.create(mHomeActivity, R.raw.ring_1).start();

                            // The index and bean are queued before removal, so the index refers to
                            // the row as it was. The list is changed before notifying the adapter.
                            mHomeActivity.removeActionIndex.add(position);
                            mHomeActivity.removeactionBean.add(scheduleItemBean);
                            mScheduleItemBeans.remove(position);
                            mHomeAdapter.notifyDataSetChanged();
                            mHomeActivity.book();
                        }
                    }else if("2".equals(scheduleItemBean.getMid())){
                        Intent intent = new Intent(mHomeActivity,ReviewActionActivity.class);

                        Config.actionId = scheduleItemBean.getActionid();
                        Config.actionId_local = scheduleItemBean.getActionidlocal();

                        Bundle bundle = new Bundle();
                        bundle.putString("actionid",String.valueOf(scheduleItemBean.getActionid()));//  行动ID
                        bundle.putString("localid", String.valueOf(scheduleItemBean.getActionidlocal()));//本地ID
                        bundle.putString("starttime",String.valueOf(scheduleItemBean.getStartTime()));//重复行动的 当前开始时间
                        bundle.putString("duetime", String.valueOf(scheduleItemBean.getEndTime()));//重复行动的 结束时间
                        bundle.putString("repeatno", String.valueOf(scheduleItemBean.getCount()));//Int 行动重复的量   代表是第几个重复子行动
                        bundle.putString("from","home");//字符串    home/plan      从哪个页面打开此界面


                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);//当Activity关闭 接收请求码
                    }else{
                        // Type 4 items are deleted after confirmation instead of completed. The
                        // wording depends on whether the cycle is empty.
                        if(actionBean.getType() == 4){
                            String message = "";
                            if("".equals(actionBean.getCycle())){
                                message = "将删除本提醒";
                            }else{
                                message = "将删除此全部重复提醒";
                            }

                            new AlertDialog.Builder(mHomeActivity).setMessage(message).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteAction();
                                }
                            }).setNegativeButton(getString(R.string.cancal),null).show();
                        }else{
                            mHomeAdapter.closeSwipeLayout();
                            Config.doneTime = System.currentTimeMillis();
                            MediaPlayer.create(mHomeActivity, R.raw.ring_1).start();

                            mHomeActivity.removeActionIndex.add(position);
                            mHomeActivity.removeactionBean.add(scheduleItemBean);
                            mScheduleItemBeans.remove(position);
                            mHomeAdapter.notifyDataSetChanged();
                            mHomeActivity.animateIn(9);
                        }
                    }
                }
            }

            @Override
            public void onOpenRight(int position, ScheduleItemBean scheduleItemBean) {
                // Swipe right starts a postpone. The item and its repeat count are kept in fields
                // so the dialog callbacks can reach them.
                moveAction = scheduleItemBean;
                updateActionCount = scheduleItemBean.getCount();
                // Mid "999" items are refused. Each refusal sleeps 300 ms on the calling thread
                // before closing the row. These early returns leave moveAction and
                // updateActionCount set until the next swipe.
                if("999".equals(scheduleItemBean.getMid())){
                    ToastUtil.showShort("此条行动不能推迟");
                    try {
                        Thread newThread = new Thread();
                        Thread.sleep(300);   // 暂停当前线程
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                    mHomeAdapter.closeSwipeLayout();
                    return;
                }else{
                    // A repeat count of 1 is refused.
                    if(updateActionCount == 1){
                        ToastUtil.showShort("此条行动不能推迟");
                        try {
                            Thread newThread = new Thread();
                            Thread.sleep(300);   // 暂停当前线程
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }

                        mHomeAdapter.closeSwipeLayout();
                        return;
                    }
                    long earliestTime;
                    Date date = new Date();
                    // The earliest allowed time is the later of now and the item's start, in
                    // milliseconds. Start times are seconds, so 1,700,000,000 becomes
                    // 1,700,000,000,000. The L suffix keeps the product in long arithmetic.
                    if (date.getTime() > moveAction.getStartTime() * 1000L) {
                        earliestTime = date.getTime();
                    } else {
                        earliestTime = moveAction.getStartTime() * 1000L;
                    }
                    try {
                        updateactionBean = SQL.getInstance().getAction(scheduleItemBean.getActionid());
                        if (updateactionBean == null){
                            updateactionBean = SQL.getInstance().getActionByIdlocal(scheduleItemBean.getActionidlocal());
                        }
                    } catch (Exception e) {
                        updateactionBean = SQL.getInstance().getActionByIdlocal(scheduleItemBean.getActionidlocal());
                    }
                    // Only the owner may postpone. parseInt throws if the stored UserId is not
                    // numeric, and the owner id is cut to int before comparing.
                    if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != (int) updateactionBean.getUserId()) {
                        ToastUtil.showShort("此条行动不能推迟");
                        try {
                            Thread newThread = new Thread();
                            Thread.sleep(300);   // 暂停当前线程
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        mHomeAdapter.closeSwipeLayout();
                        return;
                    }
                    //获取此行动的是否重复
                    updateactionBean.setOp("0");

                    // The pre-move start and due times are kept on the bean before the dialog can
                    // change them.
                    updateactionBean.setFormer_StartTime(scheduleItemBean.getStartTime());
                    updateactionBean.setFormer_DueTime(scheduleItemBean.getEndTime());
                    //获取自身
                    ActionRepeatBean actionRepeatByCount = SQL.getInstance().getActionRepeatByCount(updateactionBean, moveAction.getCount());
                    String cycle = "";
                    //获取自身的重复类型
                    if (actionRepeatByCount != null) {
                        cycle = actionRepeatByCount.getCycle();
                        //是否决定一起
                        if("1".equals(actionRepeatByCount.getModifyAll())){
                            ToastUtil.showShort("此条行动不能推迟");
                            try {
                                Thread newThread = new Thread();
                                Thread.sleep(300);   // 暂停当前线程
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }

                            mHomeAdapter.closeSwipeLayout();
                            return;
                        }
                    } else {
                        // With no exact row, the cycle comes from the nearest row by count.
                        // Failing that, it comes from the action itself.
                        actionRepeatByCount = SQL.getInstance().getActionRepeatMaxByCount(updateactionBean, moveAction.getCount());
                        if (actionRepeatByCount != null) {
                            cycle = actionRepeatByCount.getCycle();
                        } else {
                            cycle = updateactionBean.getCycle();
                        }
                    }
                    // An empty cycle opens the one-off dialog. Any other cycle opens the repeat
                    // dialog.
                    if ("".equals(cycle)) {
                        ContractedTimeSelectDialog2 contractedTimeSelectDialog;
                        // The last argument is false only for non-type-4 items that start before
                        // the one-day boundary. Otherwise it is true.
                        if (updateactionBean.getType() != 4 && (scheduleItemBean.getStartTime()) < (DataUtil.timeToNowTime(System.currentTimeMillis() + (1000 * 60 * 60 * 24)) / 1000)) {
                            contractedTimeSelectDialog = new ContractedTimeSelectDialog2(mHomeActivity, earliestTime, scheduleItemBean.getStartTime(), scheduleItemBean.getEndTime(),false);
                        } else {
                            contractedTimeSelectDialog = new ContractedTimeSelectDialog2(mHomeActivity, earliestTime, scheduleItemBean.getStartTime(), scheduleItemBean.getEndTime(),true);
                        }

                        contractedTimeSelectDialog.setOnItemClick(HomeFragment.this);
                        contractedTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                                mHomeAdapter.closeSwipeLayout();
                                if (updateactionBean != null) {
                                    // Status 5 with a real contact id is refused and nothing is
                                    // saved. An id of "", "0", "," or ",," counts as no contact.
                                    if (updateactionBean.getStatus() == 5 && !"".equals(updateactionBean.getContactId()) && !"0".equals(updateactionBean.getContactId()) && !",".equals(updateactionBean.getContactId()) && !",,".equals(updateactionBean.getContactId())) {
                                        ToastUtil.showLong("委托行动不能放入将来某天");
                                        moveActionTime = 0;
                                        moveActionStartTime = 0;
                                        moveActionDueTime = 0;
                                        updateactionBean = null;
                                        moveAction = null;
                                        updateActionCount = 0;
                                    } else {
                                        if (!"0".equals(updateactionBean.getOp())) {
                                            // Saving runs on a new thread after a 400 ms pause. It
                                            // reads the shared move fields and resets them at the
                                            // end.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Thread.sleep(400);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // Type 88 items are updated through TextCalendar and
                                                    // are not sent to the server.
                                                    if (updateactionBean.getType() == 88) {
                                                        TextCalendar.updateAction(mHomeActivity, updateactionBean.getId(), updateactionBean.getStartTime(), updateactionBean.getDueTime());
                                                    } else {
                                                        try {
                                                            if (updateactionBean.getProjectId() != 0) {
                                                                String projectContactId = SQL.getInstance().getProjectById((long) updateactionBean.getProjectId()).getContactId();

                                                                // One leading and one trailing comma are stripped,
                                                                // so ",12,34," becomes "12,34". The length checks
                                                                // keep substring off an empty string, and ","
                                                                // becomes "" after the first step.
                                                                if(projectContactId.length() > 0 && projectContactId.substring(0,1).equals(",")){
                                                                    projectContactId = projectContactId.substring(1);
                                                                }
                                                                if(projectContactId.length() > 0 && projectContactId.substring(projectContactId.length() - 1).equals(",")){
                                                                    projectContactId = projectContactId.substring(0,projectContactId.length() - 1);
                                                                }
                                                                updateactionBean.setProjectContactId(projectContactId);
                                                            } else {
                                                                updateactionBean.setProjectContactId("");
                                                            }

                                                            String actionContactId = updateactionBean.getContactId();

                                                            if(actionContactId.length() > 0 && actionContactId.substring(0,1).equals(",")){
                                                                actionContactId = actionContactId.substring(1);
                                                            }
                                                            if(actionContactId.length() > 0 && actionContactId.substring(actionContactId.length() - 1).equals(",")){
                                                                actionContactId = actionContactId.substring(0,actionContactId.length() - 1);
                                                            }
                                                            updateactionBean.setContactId(actionContactId);

                                                            updateactionBean.setRoute("api/syncAction");
                                                            // The payload is the bean's toString parsed as JSON,
                                                            // plus the user name.
                                                            JSONObject parseObject = JSONObject.parseObject(updateactionBean.toString());
                                                            parseObject.put("UserName", UserSharedPreferences.getString("name"));
                                                            // A network state of 1 queues the payload as a type
                                                            // 4 SyncBean in the local database. Any other value
                                                            // sends it at once.
                                                            if (NetUtil.getNetWorkStart(mHomeActivity) == 1) {
                                                                SyncBean bean = new SyncBean();
                                                                bean.setDataArr(parseObject.toString());
                                                                bean.setUserId(UserSharedPreferences.getString("UserId"));
                                                                bean.setType(4);
                                                                SQL.getInstance().insertSyncBean(bean);
                                                            } else {
                                                                BaseNetService.syncAction(parseObject.toString(), new MyObserver<String>() {
                                                                    @Override
                                                                    public void onNext(ResultEntity<String> resultEntity) {
                                                                        // Only code 404 is handled. Dismissing its message
                                                                        // overwrites the saved token and opens the login
                                                                        // page.
                                                                        switch (resultEntity.getCode()) {
                                                                            case 404:
                                                                                AlertDialog.Builder builder = null;
                                                                                builder = new AlertDialog.Builder(mHomeActivity).setMessage(resultEntity.getMsg()).setPositiveButton("确定", null);
                                                                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                                                    @Override
                                                                                    public void onDismiss(DialogInterface dialog) {
                                                                                        UserSharedPreferences.saveString("token", "gengyun");
                                                                                        Intent intent = new Intent(mHomeActivity, LoginActivity.class);
                                                                                        startActivity(intent);
                                                                                    }
                                                                                });
                                                                                builder.show();
                                                                                break;
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(Throwable e) {

                                                                    }

                                                                    @Override
                                                                    public void onCompleted() {

                                                                    }
                                                                });
                                                            }
                                                        } catch (NullPointerException e) {

                                                        }
                                                    }
                                                    // The action is saved locally on every path,
                                                    // including type 88. Status 5 deletes the schedule
                                                    // item instead of updating it.
                                                    SQL.getInstance().updateAction(updateactionBean);
                                                    if (updateactionBean.getStatus() != 5) {
                                                        SQL.getInstance().updateScheduleItem(moveAction);
                                                    } else {
                                                        SQL.getInstance().deleteScheduleItem(moveAction);
                                                    }
                                                    if (updateactionBean.getStatus() == 0) {
                                                        // The timestamp is read as milliseconds.
                                                        // Date.getYear counts from 1900 and getMonth from 0,
                                                        // hence the +1900 and +1.
                                                        Date date = new Date(moveAction.getTimeStamp());

                                                        mHomeActivity.showSnack("已推迟到" + (date.getYear() + 1900) + "年" + (date.getMonth() + 1) + "月" + date.getDate() + "日");

                                                    } else if (updateactionBean.getStatus() == 5) {

                                                        mHomeActivity.showSnack("已放入将来某天");
                                                    }
                                                    // The handler is posted what 4 after every save.
                                                    Message message = new Message();
                                                    message.what = 4;
                                                    handler.sendMessage(message);

                                                    // The move state is cleared so the next swipe starts
                                                    // fresh.
                                                    moveActionTime = 0;
                                                    moveActionStartTime = 0;
                                                    moveActionDueTime = 0;
                                                    updateactionBean = null;
                                                    moveAction = null;
                                                    updateActionCount = 0;
                                                }
                                            }).start();
                                        } else {

                                            moveActionTime = 0;
                                            moveActionStartTime = 0;
                                            moveActionDueTime = 0;
                                            updateactionBean = null;
                                            moveAction = null;
                                            updateActionCount = 0;
                                        }
                                    }
                                } else {
                                    moveActionTime = 0;
                                    moveActionStartTime = 0;
                                    moveActionDueTime = 0;
                                    updateactionBean = null;
                                    moveAction = null;
                                    updateActionCount = 0;
                                }
                            }
                        });
                        contractedTimeSelectDialog.show();
                    } else {
                        // The repeat dialog has the same flow as the one-off dialog, with these
                        // differences: no type 88 branch and no local save of the action itself.
                        // The schedule item is always updated, even for status 5.
                        ContractedTimeSelectDialog3 contractedTimeSelectDialog;
                        if (updateactionBean.getType() != 4 && (scheduleItemBean.getStartTime()) < (DataUtil.timeToNowTime(System.currentTimeMillis() + (1000 * 60 * 60 * 24)) / 1000)) {
                            contractedTimeSelectDialog = new ContractedTimeSelectDialog3(mHomeActivity, earliestTime, scheduleItemBean.getStartTime(), scheduleItemBean.getEndTime(),false);
                        } else {
                            contractedTimeSelectDialog = new ContractedTimeSelectDialog3(mHomeActivity, earliestTime, scheduleItemBean.getStartTime(), scheduleItemBean.getEndTime(),true);
                        }

                        contractedTimeSelectDialog.setOnItemClick(HomeFragment.this);
                        contractedTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mHomeAdapter.closeSwipeLayout();
                                if (updateactionBean != null) {
                                    if (updateactionBean.getStatus() == 5 && !"".equals(updateactionBean.getContactId()) && !"0".equals(updateactionBean.getContactId()) && !",".equals(updateactionBean.getContactId()) && !",,".equals(updateactionBean.getContactId())) {
                                        ToastUtil.showLong("委托行动不能放入将来某天");
                                        moveActionTime = 0;
                                        moveActionStartTime = 0;
                                        moveActionDueTime = 0;
                                        updateactionBean = null;
                                        moveAction = null;
                                        updateActionCount = 0;
                                    } else {
                                        if (!"0".equals(updateactionBean.getOp())) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Thread.sleep(400);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    try {
                                                        if (updateactionBean.getProjectId() != 0) {
                                                            String projectContactId = SQL.getInstance().getProjectById((long) updateactionBean.getProjectId()).getContactId();

                                                            if(projectContactId.length() > 0 && projectContactId.substring(0,1).equals(",")){
                                                                projectContactId = projectContactId.substring(1);
                                                            }
                                                            if(projectContactId.length() > 0 && projectContactId.substring(projectContactId.length() - 1).equals(",")){
                                                                projectContactId = projectContactId.substring(0,projectContactId.length() - 1);
                                                            }
                                                            updateactionBean.setProjectContactId(projectContactId);
                                                        } else {
                                                            updateactionBean.setProjectContactId("");
                                                        }

                                                        String actionContactId = updateactionBean.getContactId();

                                                        if(actionContactId.length() > 0 && actionContactId.substring(0,1).equals(",")){
                                                            actionContactId = actionContactId.substring(1);
                                                        }
                                                        if(actionContactId.length() > 0 && actionContactId.substring(actionContactId.length() - 1).equals(",")){
                                                            actionContactId = actionContactId.substring(0,actionContactId.length() - 1);
                                                        }
                                                        updateactionBean.setContactId(actionContactId);

                                                        updateactionBean.setRoute("api/syncAction");
                                                        JSONObject parseObject = JSONObject.parseObject(updateactionBean.toString());
                                                        parseObject.put("UserName", UserSharedPreferences.getString("name"));
                                                        if (NetUtil.getNetWorkStart(mHomeActivity) == 1) {
                                                            SyncBean bean = new SyncBean();
                                                            bean.setDataArr(parseObject.toString());
                                                            bean.setUserId(UserSharedPreferences.getString("UserId"));
                                                            bean.setType(4);
                                                            SQL.getInstance().insertSyncBean(bean);
                                                        } else {
                                                            BaseNetService.syncAction(parseObject.toString(), new MyObserver<String>() {
                                                                @Override
                                                                public void onNext(ResultEntity<String> resultEntity) {
                                                                    switch (resultEntity.getCode()) {
                                                                        case 404:
                                                                            AlertDialog.Builder builder = null;
                                                                            builder = new AlertDialog.Builder(mHomeActivity).setMessage(resultEntity.getMsg()).setPositiveButton("确定", null);
                                                                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                                                @Override
                                                                                public void onDismiss(DialogInterface dialog) {
                                                                                    UserSharedPreferences.saveString("token", "gengyun");
                                                                                    Intent intent = new Intent(mHomeActivity, LoginActivity.class);
                                                                                    startActivity(intent);
                                                                                }
                                                                            });
                                                                            builder.show();
                                                                            break;
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {

                                                                }

                                                                @Override
                                                                public void onCompleted() {

                                                                }
                                                            });
                                                        }
                                                    } catch (NullPointerException e) {

                                                    }

                                                    // Unlike the one-off path, this is an update
                                                    // regardless of status.
                                                    SQL.getInstance().updateScheduleItem(moveAction);

                                                    if (updateactionBean.getStatus() == 0) {
                                                        Date date = new Date(moveAction.getTimeStamp());
                                                        mHomeActivity.showSnack("已推迟到" + (date.getYear() + 1900) + "年" + (date.getMonth() + 1) + "月" + date.getDate() + "日");

                                                    } else if (updateactionBean.getStatus() == 5) {

                                                        mHomeActivity.showSnack("已放入将来某天");
                                                    }
                                                    Message message = new Message();
                                                    message.what = 4;
                                                    handler.sendMessage(message);

                                                    moveActionTime = 0;
                                                    moveActionStartTime = 0;
                                                    moveActionDueTime = 0;
                                                    updateactionBean = null;
                                                    moveAction = null;
                                                    updateActionCount = 0;
                                                }
                                            }).start();
                                        } else {

                                            moveActionTime = 0;
                                            moveActionStartTime = 0;
                                            moveActionDueTime = 0;
                                            updateactionBean = null;
                                            moveAction = null;
                                            updateActionCount = 0;
                                        }
                                    }
                                } else {
                                    moveActionTime = 0;
                                    moveActionStartTime = 0;
                                    moveActionDueTime = 0;
                                    updateactionBean = null;
                                    moveAction = null;
                                    updateActionCount = 0;
                                }
                            }
                        });
                        contractedTimeSelectDialog.show();
                    }
                }
            }
        });
    }


}
