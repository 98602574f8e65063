package com.example.wegoal.ui.home.fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.dialog.ContractedTimeSelectDialog2;
import com.example.wegoal.dialog.ContractedTimeSelectDialog3;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.activity.LoginActivity;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.adapter.HomeAdapter;
import com.example.wegoal.utils.CustomDialog;
import com.example.wegoal.utils.DoSync;
import com.example.wegoal.utils.NetUtil;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.DoubanbookBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, ContractedTimeSelectDialog2.OnItemClick, ContractedTimeSelectDialog3.OnItemClick {

    private static List<ScheduleItemBean> mScheduleItemBeans;
    private static HomeAdapter mHomeAdapter;
    private static HomeActivity mHomeActivity;
    private String seqtype;
    private int sz = 0;

    private String progress_step;
    private String progress_total;
    private String temp;
    private int isAction = 0;

    private void changeData(final int position) {
        // The database reads run off the main thread and write into the shared static list in
        // place; the adapter is not notified here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isAction == -1) {
                    // A backward jump refills the quarter of the 1000-slot ring that lies half a
                    // ring ahead of position, seeded from the item a quarter ring behind it; for
                    // position 100, j is 600 and i is 850.
                    int j = position + 1000 / 2;
                    if (j >= 1000) {
                        j = j - 1000;
                    }
                    int i = position;
                    i = i - 1000 / 4;
                    if (i < 0) {
                        i = i + 1000;
                    }
                    ScheduleItemBean scheduleItemBean = mScheduleItemBeans.get(i);
                    List<ScheduleItemBean> lastScheduleItemListByScheduleItem = SQL.getInstance().getLastScheduleItemListByScheduleItem(scheduleItemBean);
                    // subList needs the query to return at least 250 items; only the last 250, the
                    // ones closest before the seed item, are kept.
                    List<ScheduleItemBean> scheduleItemBeans = lastScheduleItemListByScheduleItem.subList(lastScheduleItemListByScheduleItem.size() - 1000 / 4, lastScheduleItemListByScheduleItem.size());
                    for (int k = 0; k < 1000 / 4; k++) {
                        try {
                            // j + k is not wrapped, so a slot at or past the current size makes
                            // set throw, and the item is appended instead.
                            mScheduleItemBeans.set(j + k, scheduleItemBeans.get(k));
                        } catch (Exception e) {
                            mScheduleItemBeans.add(scheduleItemBeans.get(k));
                        }
                    }
                } else if (isAction == 1) {
                    // A forward jump refills the quarter starting a quarter ring ahead of
                    // position, seeded from the slot just before it; for position 900, j is 150
                    // and i is 149.
                    int j = position + 1000 / 4;
                    if (j >= 1000) {
                        j = j - 1000;
                    }
                    int i = j;
                    i = i - 1;
                    if (i < 0) {
                        i = i + 1000;
                    }
                    ScheduleItemBean scheduleItemBean1 = mScheduleItemBeans.get(i);
                    List<ScheduleItemBean> nextScheduleItemListByScheduleItem = SQL.getInstance().getNextScheduleItemListByScheduleItem(scheduleItemBean1);
                    for (int k = 0; k < 1000 / 4; k++) {
                        try {
                            mScheduleItemBeans.set(j + k, nextScheduleItemListByScheduleItem.get(k));
                        } catch (Exception e) {
                            mScheduleItemBeans.add(nextScheduleItemListByScheduleItem.get(k));
                        }
                    }
                }
            }
        }).start();
    }

    private void clearList() {
        List<ScheduleItemBean> itemActionBeans = new ArrayList<>();
        // Matches are collected first and removed afterwards, because removing while iterating
        // would throw ConcurrentModificationException.
        for (ScheduleItemBean item : mScheduleItemBeans) {
            // Keeps class-2 items whose time falls between one day ago and six days ahead, plus
            // any marked as action; six days is 518,400,000 ms, which still fits in an int before
            // it widens to long.
            if (item.getIsClass() == 2 && (item.getTimeStamp() > System.currentTimeMillis() + 60 * 60 * 24 * 1000 * 6 || item.getTimeStamp() < System.currentTimeMillis() - 60 * 60 * 24*1000) && !item.getIsAction()) {
                itemActionBeans.add(item);
            }
        }
        mScheduleItemBeans.removeAll(itemActionBeans);
    }

    private void doBook(final ScheduleItemBean itemActionBean) {
        mHomeActivity.removeactionBean.add(itemActionBean);
        // The one-element array lets the anonymous listeners below read the action and replace it.
        final ActionBean[] tempActionBean = {SQL.getInstance().getAction(itemActionBean.getActionid())};
        // seqtype holds the progress from before this session; the partial-save path subtracts it
        // to get progress_step.
        seqtype = tempActionBean[0].getBookProgress();
        final android.app.AlertDialog dialog1 = new android.app.AlertDialog.Builder(mHomeActivity).create();
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.show();
        final android.app.AlertDialog finalDialog = dialog1;
        dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }

        });
        final Window settingDialog = dialog1.getWindow();
        // Unless this flag is cleared, an AlertDialog window keeps the soft keyboard from opening
        // for the number field.
        settingDialog.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Display display = mHomeActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = settingDialog.getAttributes();
        settingDialog.setGravity(Gravity.CENTER);
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        Point size = new Point();
        display.getSize(size);
        // The dialog spans the full display width.
        lp.width = size.x; // 宽度
        settingDialog.setAttributes(lp);
        settingDialog.setContentView(R.layout.alert_dialog5);//设置dialog的xml布局文件
        settingDialog.setWindowAnimations(R.style.mydialog);//加动画
        RelativeLayout queren_r = (RelativeLayout) settingDialog.findViewById(R.id.queren_r);
        RelativeLayout shuju =  (RelativeLayout) settingDialog.findViewById(R.id.shuju);
        RelativeLayout quxiao = (RelativeLayout) settingDialog.findViewById(R.id.quxiao);
        final EditText shuzi = (EditText) settingDialog.findViewById(R.id.shuzi);
        final TextView fuhao=(TextView)settingDialog.findViewById(R.id.fuhao);
        RelativeLayout duwan = (RelativeLayout) settingDialog.findViewById(R.id.duwan);
        final SeekBar seekBar = (SeekBar) settingDialog.findViewById(R.id.seekBar);
        duwan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the finished value: the page count for paged books, the stored progress
                // otherwise.
                if (tempActionBean[0].getType() == 1) {
                    shuzi.setText(tempActionBean[0].getBookPage());
                    seekBar.setProgress(Integer.parseInt(tempActionBean[0].getBookPage()));
                } else {
                    shuzi.setText(tempActionBean[0].getBookProgress());
                    seekBar.setProgress(Integer.parseInt(tempActionBean[0].getBookProgress()));
                }

            }
        });
        int repeatMaxCount = SQL.getInstance().getActionRepeatMaxCountByActionId(itemActionBean.getActionid());
        // 总共多少天 当前第几天
        int dayTotal = tempActionBean[0].getRepeat_num()-repeatMaxCount;
        int pageLeft = itemActionBean.getCount()-repeatMaxCount;
        // 算出本次应读到的进度
        int thisNeedReadPageCount = 0;
        // The target spreads the unread part over the remaining days and takes this item's share,
        // multiplying before the integer division; with 300 pages, progress 100, repeat_num 10,
        // max count 4 and item count 5 it is 100 + 200 * 1 / 6 = 133. dayTotal must not be zero.
        if (tempActionBean[0].getType() == 1) {
            seekBar.setMax(Integer.parseInt(tempActionBean[0].getBookPage()));
            int surplus = Integer.parseInt(tempActionBean[0].getBookPage()) - Integer.parseInt(tempActionBean[0].getBookProgress());
            // 剩余页数 * (1/天数) * 第N天
            thisNeedReadPageCount = Integer.parseInt(tempActionBean[0].getBookProgress()) + surplus * pageLeft / dayTotal;
            seekBar.setProgress(thisNeedReadPageCount);
            fuhao.setVisibility(View.VISIBLE);
            fuhao.setText("页");
        }else {
            // In percent mode the bar runs from 0 to 100 whatever the page count.
            seekBar.setMax(100);
            int surplus = 100 - Integer.parseInt(tempActionBean[0].getBookProgress());
            // 剩余百分比 * (1/天数) * 第N天
            thisNeedReadPageCount = Integer.parseInt(tempActionBean[0].getBookProgress()) + surplus * pageLeft / dayTotal;
            seekBar.setProgress(thisNeedReadPageCount);
            fuhao.setVisibility(View.VISIBLE);
            fuhao.setText("%");
        }
        shuzi.addTextChangedListener(new TextWatcher() {
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Input above the maximum is replaced, which re-enters this watcher with a value
                // in range; a percent over 100 reverts to the stored progress.
                if (temp.length() > 0) {
                    sz = Integer.parseInt(temp.toString());
                    shuzi.setSelection(temp.toString().length());
                    if (tempActionBean[0].getType() == 1) {
                        if (sz > Integer.parseInt(tempActionBean[0].getBookPage())) {
                            shuzi.setText(tempActionBean[0].getBookPage());
                            seekBar.setProgress(Integer.parseInt(tempActionBean[0].getBookPage()));
                        } else {
                            seekBar.setProgress(Integer.parseInt(temp.toString()));
                        }
                    } else {
                        if (sz > 100) {
                            shuzi.setText(tempActionBean[0].getBookProgress());
                            seekBar.setProgress(Integer.parseInt(tempActionBean[0].getBookProgress()));
                        } else {
                            seekBar.setProgress(Integer.parseInt(temp.toString()));
                        }
                    }
                } else {
                    seekBar.setProgress(0);
                    sz = 0;
                }
            }
        });
        // Set only after the watcher is attached, so that sz and the bar pick up the computed
        // target; set any earlier, sz would keep its previous value.
        shuzi.setText(String.valueOf(thisNeedReadPageCount));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The bar and the field update each other; setProgress with the value the bar
                // already holds fires no callback, so the loop stops after one round.
                shuzi.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        shuju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shuzi.requestFocus();
                shuzi.setSelection(String.valueOf(sz).length());
                InputMethodManager imm = (InputMethodManager) shuzi.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling makes every schedule item of this action and count visible again
                // before closing.
                List<ScheduleItemBean> scheduleItemListByActionIdAndCount = SQL.getInstance().getScheduleItemListByActionIdAndCount(itemActionBean.getActionid(), itemActionBean.getActionidlocal(), itemActionBean.getCount());
                for (ScheduleItemBean bean : scheduleItemListByActionIdAndCount) {
                    bean.setShow(true);
                    SQL.getInstance().updateScheduleItem(bean);
                }
                mHomeAdapter.notifyDataSetChanged();
                finalDialog.dismiss();
            }

        });

        queren_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进度条小值
                if (sz<Integer.parseInt(tempActionBean[0].getBookProgress())){
                    Toast.makeText(mHomeActivity, "输入的值不能小于初始值！", Toast.LENGTH_SHORT).show();
                    sz = Integer.parseInt(tempActionBean[0].getBookProgress());
                    shuzi.setText(tempActionBean[0].getBookProgress());
                    seekBar.setProgress(Integer.parseInt(tempActionBean[0].getBookProgress()));
                // 进度条大值或许为完成
                }else {
                // Completion is detected by text equality with the page count or with "100", not
                // by a numeric comparison.
                if ((tempActionBean[0].getType() == 1 && shuzi.getText().toString().equals(tempActionBean[0].getBookPage())) || (tempActionBean[0].getType() == 2 && shuzi.getText().toString().equals("100"))) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mHomeActivity);
                    builder.setTitle("完成读书");
                    builder.setMessage("确定完成该读书计划吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (tempActionBean[0].getType() == 1) {
                                progress_step = tempActionBean[0].getBookPage();
                                seqtype = tempActionBean[0].getBookPage();
                                progress_total = tempActionBean[0].getBookPage();
                            } else {
                                progress_step = "100";
                                seqtype = "100";
                                progress_total = "100";
                            }
                            ActionBean action = tempActionBean[0];
                            action.setModifyAll("2");
                            action.setOp("2");
                            action.setBookProgress(progress_total);
                            // The finished action gets the repeat number one past the highest
                            // already stored.
                            int maxReapeat = SQL.getInstance().getActionRepeatMaxCountByAction(action);
                            int repeat_num = maxReapeat + 1;
                            tempActionBean[0].setRepeat_num(repeat_num);
                            action.setRepeatNo(String.valueOf(repeat_num));
                            SQL.getInstance().updateAction(action);
                            BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                                @Override
                                public void onNext(ResultEntity<String> stringResultEntity) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onCompleted() {
                                    // The closing call, with op 4 and status 9, goes out only
                                    // after the first sync completes and carries this schedule
                                    // item's times; on success the returned records are applied
                                    // and the action's schedule items are deleted locally.
                                    action.setOp("4");
                                    action.setStatus(9);
                                    action.setIsLastOne(1);
                                    // 使用当前日程项的起止时间
                                    action.setStartTime(itemActionBean.getStartTime());
                                    action.setDueTime(itemActionBean.getEndTime());
                                    BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                                        @Override
                                        public void onNext(ResultEntity<String> stringResultEntity) {
                                            if (stringResultEntity.isOk()) {
                                                SyncDataBean syncDataBean = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);
                                                List<String> strings = JSON.parseArray(syncDataBean.getData(), String.class);
                                                for (String s : strings) {
                                                    DoSync.doSync(s);
                                                }
                                                SQL.getInstance().deleteScheduleItemList(action.getId(), Long.valueOf(action.getId_Local()));
                                            } else if (stringResultEntity.getCode() == 404) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(mHomeActivity).setMessage(stringResultEntity.getMsg()).setPositiveButton("确定", null);
                                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        UserSharedPreferences.saveString("token","gengyun");
                                                        Intent intent = new Intent(mHomeActivity, LoginActivity.class);
                                                        startActivity(intent);
                                                    }
                                                });
                                                builder.show();
                                            } else {
                                                ToastUtil.showShort(stringResultEntity.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onCompleted() {
                                            listViewNotifyDataSetChanged();
                                        }
                                    });
                                }
                            });
                            DoubanbookBean book = SQL.getInstance().getBook(action.getBookId());
                            book.setOp("15");
                            book.setUserId(UserSharedPreferences.getString("UserId"));
                            // Folds this reading into the running average: an average of 30 over 2
                            // reads, with duration 20 and repeat_num 3, becomes (30 * 2 + 20 * 3)
                            // / 3 = 40. The book counters move one count from reading to read.
                            book.setReadtime_avg(String.valueOf((int) ((Integer.parseInt(book.getReadtime_avg()) * Integer.parseInt(book.getRead_num()) + action.getDurationTime() * repeat_num) / (Integer.parseInt(book.getRead_num()) + 1))));
                            book.setReading_num(String.valueOf(Integer.parseInt(book.getReading_num()) - 1));
                            book.setRead_num(String.valueOf(Integer.parseInt(book.getRead_num()) + 1));
                            // Sent right away, without waiting for the action syncs above.
                            BaseNetService.syncAction(book.toString(), new MyObserver<String>() {
                                @Override
                                public void onNext(ResultEntity<String> stringResultEntity) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onCompleted() {
                                }
                            });
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create(1).show();
                } else {
                    mHomeActivity.book();
                    // progress_step is the pages or percent added this time, measured from
                    // seqtype.
                    progress_step = String.valueOf(sz - Integer.parseInt(seqtype));
                    seqtype = String.valueOf(sz);
                    progress_total = String.valueOf(sz);
                    ActionBean action = tempActionBean[0];
                    if (action != null) {
                        action.setModifyAll("2");
                        action.setOp("2");
                        action.setBookProgress(progress_total);
                        int remaining = 0;
                        // Remaining work is counted in pages in both modes; at 40% of a 250-page
                        // book it is (100 - 40) * 250 / 100 = 150.
                        switch (tempActionBean[0].getType()) {
                            case 1:
                                // N+1 = 剩余页数(整本页-读到第几页)
                                remaining = Integer.parseInt(tempActionBean[0].getBookPage()) - Integer.parseInt(progress_total);
                                break;
                            case 2:
                                // N+1 = ( 1 - 读到百分之几)* 整本页
                                remaining = (100 - Integer.parseInt(progress_total)) * Integer.parseInt(tempActionBean[0].getBookPage())/100;
                                break;
                            default:
                                remaining = Integer.parseInt(tempActionBean[0].getBookPage()) - Integer.parseInt(progress_total);
                                break;
                        }
                        int maxCountByAction = SQL.getInstance().getActionRepeatMaxCountByAction(action);
                        // 重复次数=最大重复次数+1+需要重复的次数
                        action.setRepeat_num(maxCountByAction+1+countRepeatNum(remaining, action.getReadLevel(), action.getDurationTime()));
                        // 网络状态为1时存入待同步表，否则直接同步
                        if (NetUtil.getNetWorkStart(mHomeActivity) == 1) {
                            SQL.getInstance().updateAction(action);
                            SyncBean syncBean = new SyncBean();
                            action.setRoute("api/syncAction");
                            syncBean.setDataArr(action.toString());
                            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                            syncBean.setType(4);
                            SQL.getInstance().insertSyncBean(syncBean);
                        } else {
                            SQL.getInstance().updateAction(action);
                            BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                                @Override
                                public void onNext(ResultEntity<String> stringResultEntity) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onCompleted() {

                                }
                            });
                            listViewNotifyDataSetChanged();
                        }
                    }
                }
                // Closes the progress dialog even while the completion confirmation is still open.
                finalDialog.dismiss();
                }
            }

        });

    }
}
