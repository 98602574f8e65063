/*
 * Runs a sticky background service that turns queued reminders into status-bar notifications and,
 * for reminders tied to an object, a floating dialog with cancel, done, close and delay choices.
 * onCreate starts a RunAlways thread given this service. myHandler reacts to message 1 by walking
 * Config.remind_Time and calling getAct for each entry, with the entry's index as the notification
 * id. getAct reloads the reminder settings into Config.tixing from stored XML, picks the sound
 * from the first settings entry and posts the notification. It then builds a chain of up to three
 * dialogs: main, delay and custom delay, each shown as a system alert window. Every button except
 * the two that open a further dialog closes one or more dialogs and cancels that notification id;
 * timeStamp2Date is a separate formatting helper.
 */
package com.example.wegoal.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.help.Xmlhelp;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.ReadInternet;
import com.example.wegoal.utils.Tixing;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CheckService extends Service {
    /**
     * Only its flags, icon, defaults and sound are set in getAct; the notification actually posted
     * there is a separate one built by Notification.Builder.
     */
    Notification notification = new Notification();
    private RunAlways runAlways;
    /**
     * Static and reassigned on every getAct call; the dialog click handlers use it to cancel the
     * notification by the id captured from their own getAct call.
     */
    public static NotificationManager notificationManager;
    int temp = 0;
    int id = 1;
    /**
     * Filled from the current reminder just before getAct runs; getAct reads objectid and aclass
     * from these fields to decide whether to show the dialog.
     */
    String title;
    String content;
    String objectid;
    String aclass;
    ImageView dialogBuCancel;
    TextView dialogBuwc;
    TextView dialogBudq;
    TextView dialogBuzh;
    TextView dialogContent;
    ImageView cancel;
    TextView bxs,yxs,sxs,
            yt,lt,yz,zdy;

    /**
     * Spinner positions of the custom delay dialog, 0 at first. They live on the service, so a
     * dialog opened again starts at the last choice.
     */
    int p_hour = 0;
    int p_day = 0;
    Spinner hour;
    Spinner day;
    /**
     * The service is built on the main thread, so this no-argument handler processes messages on
     * the main looper, where notifications and dialogs can be shown.
     */
    private Handler myHandler = new Handler() {
        // 重写消息处理函数
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    temp = 0;
                    break;
                case 1:
                    temp = 1;
                    // Each entry becomes one notification whose id is its index. For example, two
                    // entries post ids 0 and 1, and a later pass with the same indexes replaces
                    // them.
                    for (int i = 0; i < Config.remind_Time.size(); i++) {
                        title = Config.remind_Time.get(i).getTitle();
                        content = Config.remind_Time.get(i).getContent();
                        // These fields must be set before getAct, because getAct reads objectid
                        // and aclass from them rather than from its parameters.
                        objectid = Config.remind_Time.get(i).getObjectId();
                        aclass = Config.remind_Time.get(i).getAClass();
                        getAct(i, title, content);
                    }
                    break;
            }
        }
    };

    /**
     * Its only case, what 0, does nothing; other message values fall through as well.
     */
    public Handler mhandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // 新建线程
         runAlways = new RunAlways(this);
        // 启动线程
        runAlways.start();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    // 返回null，不支持绑定
    public IBinder onBind(Intent intent) {
        return null;
    }

    // 服务之间活动的连接
    class ServiceBinder extends Binder {
        /**
         * Returns the enclosing service instance to whoever holds this binder.
         */
        public CheckService getService() {
            return CheckService.this;
        }
    }


    private void getAct(int notificationId, String title, String content) {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // OR-ing keeps any flags already set on the field while adding auto-cancel.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // 设置通知图标
        notification.icon = R.drawable.wegoal_bar2;

        // Reads the settings stored under the current user's id followed by "Tixing". An empty
        // result means nothing is stored, and Config.tixing then keeps its earlier content.
        String xml00 = ReadInternet.ReadResult(CheckService.this, Config.user.getUserId() + "Tixing");
        if (!xml00.equals("")) {
            ArrayList<Tixing> Tixing00 = (ArrayList<Tixing>) (ArrayList) Xmlhelp.parseXml(xml00, Tixing.class);
            // Cleared and refilled so Config.tixing matches the parsed list exactly, in parsed
            // order.
            Config.tixing.clear();
            for (Tixing tn : Tixing00) {
                Config.tixing.add(tn);
            }
        }
        // Only the first settings entry decides the sound: "1" turns on the default sound, and any
        // other value stays silent. Config.tixing must hold at least one entry by this point.
        if (Config.tixing.get(0).getRemindSound().equals("1")) {
            notification.defaults = Notification.DEFAULT_SOUND;
        } else {
            notification.sound = null;
        }

        Intent intent = new Intent(CheckService.this, HomeActivity.class);
        // Request code 0 and flags 0; tapping the notification opens HomeActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(CheckService.this, 0, intent, 0);

        Notification.Builder builder = new Notification.Builder(CheckService.this);
        builder.setContentTitle(title);
        builder.setContentText(content);
        // 使用后消除消息
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);// 传入的PendingIntent
        if (Config.tixing.get(0).getRemindSound().equals("1")) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        // This local variable hides the field, so the notification carries the builder's settings.
        // Posting again under the same id replaces the one already shown.
        Notification notification = builder.getNotification();
        notificationManager.notify(notificationId, notification);

        /*********************** 设置dialog布局 */
        if (!objectid.equals("") && !objectid.equals("0") && !aclass.equals("2")) {
            View dialogView = View.inflate(this,
                    R.layout.dialog, null);
            final android.support.v7.app.AlertDialog mDialog = new android.support.v7.app.AlertDialog.Builder(
                    new ContextThemeWrapper(
                            CheckService.this,
                            R.style.MyAlertDialog))
                    .create();
            // Zero spacing lets the inflated layout fill the dialog edge to edge.
            mDialog.setView(dialogView, 0, 0, 0, 0);
            // A service has no activity window, so the dialog uses the system alert window type,
            // which needs the app's overlay permission.
            mDialog.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            mDialog.getWindow()
                    .setWindowAnimations(R.style.mystyle);
            // Pins the dialog to the bottom of the screen, with mystyle animating the window as it
            // appears and disappears.
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.dismiss();
            mDialog.show();
            WindowManager.LayoutParams params = mDialog.getWindow()
                    .getAttributes();
            mDialog.getWindow().setAttributes(params);
            // 取消提醒
            dialogBuCancel = (ImageView) dialogView
                    .findViewById(R.id.dialog_button_cancel);
            // Closes the dialog and removes the notification posted under this call's id.
            dialogBuCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mDialog.dismiss();
                    notificationManager.cancel(notificationId);
                }
            });
            // 完成
            dialogBuwc = (TextView) dialogView
                    .findViewById(R.id.dialog_button_wc);
            // Done closes the dialog and removes the notification; nothing else is recorded here.
            dialogBuwc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mDialog.dismiss();
                    notificationManager.cancel(notificationId);
                }
            });
            // 关闭
            dialogBudq = (TextView) dialogView
                    .findViewById(R.id.dialog_button_dq);
            dialogBudq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Uses cancel rather than dismiss, which would also fire a cancel listener;
                    // none is set on this dialog.
                    mDialog.cancel();
                    notificationManager.cancel(notificationId);
                }
            });
            // 延后
            dialogBuzh = (TextView) dialogView
                    .findViewById(R.id.dialog_button_zh);
            // Delay opens a second dialog and leaves the main dialog and the notification in place
            // until a choice is made there.
            dialogBuzh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    View dialog2View = View.inflate(CheckService.this,
                            R.layout.yanchidialog, null);
                    // Built the same way as the main dialog: themed context, system alert type,
                    // bottom gravity and mystyle animations.
                    final android.support.v7.app.AlertDialog mDialog_yanchi = new android.support.v7.app.AlertDialog.Builder(
                            new ContextThemeWrapper(CheckService.this, R.style.MyAlertDialog))
                            .create();
                    mDialog_yanchi.setView(dialog2View, 0, 0, 0, 0);
                    mDialog_yanchi.getWindow().setType(
                            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    mDialog_yanchi.getWindow()
                            .setWindowAnimations(R.style.mystyle);
                    mDialog_yanchi.getWindow().setGravity(Gravity.BOTTOM);
                    mDialog_yanchi.dismiss();
                    mDialog_yanchi.show();
                    WindowManager.LayoutParams params1 = mDialog_yanchi
                            .getWindow().getAttributes();
                    mDialog_yanchi.getWindow().setAttributes(params1);
                    // 延时取消
                    cancel = (ImageView) dialog2View.findViewById(R.id.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Closes only the delay dialog, so the main dialog stays open while
                            // the notification is removed.
                            mDialog_yanchi.dismiss();
                            notificationManager.cancel(notificationId);
                        }

                    });
                    bxs = (TextView) dialog2View.findViewById(R.id.bxs);
                    // Each preset delay button closes the delay dialog and then the main dialog,
                    // and cancels the notification; these handlers store no new reminder time.
                    bxs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            mDialog_yanchi.dismiss();
                            mDialog.dismiss();
                            notificationManager.cancel(notificationId);
                        }
                    });
                    yxs = (TextView) dialog2View.findViewById(R.id.yxs);
                    yxs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            mDialog_yanchi.dismiss();
                            mDialog.dismiss();
                            notificationManager.cancel(notificationId);
                        }
                    });
                    sxs = (TextView) dialog2View.findViewById(R.id.sxs);
                    sxs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            mDialog_yanchi.dismiss();
                            mDialog.dismiss();
                            notificationManager.cancel(notificationId);
                        }
                    });
                    yt = (TextView) dialog2View.findViewById(R.id.yt);
                    yt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            mDialog_yanchi.dismiss();
                            mDialog.dismiss();
                            notificationManager.cancel(notificationId);
                        }
                    });
                    lt = (TextView) dialog2View.findViewById(R.id.lt);
                    lt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            mDialog_yanchi.dismiss();
                            mDialog.dismiss();
                            notificationManager.cancel(notificationId);
                        }
                    });
                    yz = (TextView) dialog2View.findViewById(R.id.yz);
                    yz.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            mDialog_yanchi.dismiss();
                            mDialog.dismiss();
                            notificationManager.cancel(notificationId);
                        }
                    });
                    // 自定义
                    zdy = (TextView) dialog2View.findViewById(R.id.zdy);
                    // Custom delay opens a third dialog with two spinners and confirm and cancel
                    // buttons.
                    zdy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            View dialog3View = View.inflate(CheckService.this,
                                    R.layout.zdyyanchidialog, null);
                            final android.support.v7.app.AlertDialog mDialog_yanchi_zdy = new android.support.v7.app.AlertDialog.Builder(
                                    new ContextThemeWrapper(CheckService.this, R.style.MyAlertDialog))
                                    .create();
                            mDialog_yanchi_zdy.setView(dialog3View, 0, 0, 0, 0);
                            mDialog_yanchi_zdy.getWindow().setType(
                                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            mDialog_yanchi_zdy.getWindow()
                                    .setWindowAnimations(R.style.mystyle);
                            mDialog_yanchi_zdy.getWindow().setGravity(Gravity.BOTTOM);
                            mDialog_yanchi_zdy.dismiss();
                            mDialog_yanchi_zdy.show();
                            WindowManager.LayoutParams params1 = mDialog_yanchi_zdy.getWindow().getAttributes();
                            mDialog_yanchi_zdy.getWindow().setAttributes(params1);
                            // 找控件
                            day = (Spinner) dialog3View.findViewById(R.id.day);
                            hour = (Spinner) dialog3View.findViewById(R.id.hour);
                            Button wancheng = (Button) dialog3View.findViewById(R.id.wancheng);
                            // This local cancel button belongs to the custom dialog and hides the
                            // field of the same name.
                            ImageView cancel = (ImageView) dialog3View.findViewById(R.id.cancel);
                            // 创建数据
                            final String[] dayItems = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
                            final String[] hourItems = new String[]{"0", "1",
                                    "2", "3", "4", "5", "6", "7", "8", "9", "10",
                                    "11", "12","13", "14",
                                    "15", "16", "17", "18", "19", "20", "21",
                                    "22", "23", "24", "25",
                                    "26", "27",
                                    "28", "29", "30"};
                            // 创建一个ArrayAdapter对象
                            ArrayAdapter<String> day_arr = new ArrayAdapter<String>(
                                    CheckService.this,
                                    R.layout.myspinner2, hourItems);
                            ArrayAdapter<String> hour_arr = new ArrayAdapter<String>(
                                    CheckService.this,
                                    R.layout.myspinner2, dayItems);
                            // 为Spinner设置Adapter
                            day.setAdapter(day_arr);
                            hour.setAdapter(hour_arr);
                            // Restores the last chosen positions from p_day and p_hour; the second
                            // argument animates the change.
                            day.setSelection(p_day, true);
                            hour.setSelection(p_hour, true);
                            day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0,
                                                           View arg1, int arg2, long arg3) {
                                    // Stores the position, not the text, in a service field that
                                    // outlives this dialog.
                                    p_day = arg2;
                                    System.out.println("day:"+p_day);
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                            hour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0,
                                                           View arg1, int arg2, long arg3) {
                                    p_hour = arg2;
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                            // Closes only the custom dialog, so the main and delay dialogs stay
                            // open, and removes the notification.
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    mDialog_yanchi_zdy.dismiss();
                                    notificationManager.cancel(notificationId);
                                }
                            });
                            // Confirming closes all three dialogs, innermost first, and cancels
                            // the notification; the chosen p_day and p_hour stay in their fields
                            // for the next time.
                            wancheng.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    mDialog_yanchi_zdy.dismiss();
                                    mDialog_yanchi.dismiss();
                                    mDialog.dismiss();
                                    notificationManager.cancel(notificationId);
                                }
                            });
                        }
                    });
                }
            });
            dialogContent = (TextView) dialogView.findViewById(R.id.dialog_content);
            System.out.println("content:"+content);
            // Uses this call's content parameter, which hides the field of the same name.
            dialogContent.setText(content);
        }
    }

    // 将秒级时间戳格式化为日期字符串
    public static String timeStamp2Date(String seconds, String format) {
        // Null, empty or the literal text "null" give an empty string; any other non-numeric text
        // makes Long.valueOf throw NumberFormatException.
        if (seconds == null || seconds.isEmpty() || seconds.equals("null"))
            return "";
        // A missing format falls back to a full date-and-time pattern.
        if (format == null || format.isEmpty())
            format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appending "000" turns seconds into milliseconds without arithmetic; for example, "86400"
        // becomes 86400000 ms, one day after the epoch. The text uses the device's default time
        // zone and locale.
        return sdf.format(new Date(Long.valueOf(seconds + "000")));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed and to call this
        // method again with a null intent; the intent is not read here.
        return START_STICKY;
    }


}
