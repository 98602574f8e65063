/*
 * Recording dialog that counts the seconds since Config.voicestarttime and closes itself at 60
 * seconds or when the record button is tapped. A Timer fires every half second after a one-second
 * delay. It runs on its own thread, so each update is posted to the text view, because views may
 * only be changed on the UI thread. Both close paths cancel the same Timer.
 */
package com.example.wegoal.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.wegoal.R;
import com.ht.baselib.utils.ToastUtil;
import com.melnykov.fab.FloatingActionButton;

import java.util.Timer;
import java.util.TimerTask;

public class CenterDialogVoice extends Dialog implements
        View.OnClickListener {

    private Context context;
    private int layoutResID; // 布局文件id
    private int[] listenedItems = new int[0];// 要监听的条目id
    private TextView text;
    private FloatingActionButton btnRecord;
    /**
     * Shared by the tick task and onClick; cancelling it stops further ticks.
     */
    Timer timer = new Timer();

    public CenterDialogVoice(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.dialog_custom);
        this.context = context;
        // 未指定布局时使用默认的录音布局
        if(layoutResID == 0)
        layoutResID = R.layout.fragment_record;
        this.layoutResID = layoutResID;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.CENTER_VERTICAL);// 垂直居中显示
        setContentView(layoutResID);
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay(); // 获取屏幕宽、高用

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is four fifths of the screen width, e.g. 864 px on a 1080 px display; y = -50
        // lifts the dialog above the vertical center.
        lp.width =  display.getWidth() * 4 / 5 ;
        lp.y = -50;
        getWindow().setAttributes(lp);


        setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭

        text = (TextView) findViewById(R.id.text);
        btnRecord = (FloatingActionButton) findViewById(R.id.btnRecord);


        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                text.post(new Runnable() {
                    @Override
                    public void run() {
                        long time = System.currentTimeMillis() / 1000;
                        // Elapsed whole seconds, shown with at least two digits, e.g. 7 becomes
                        // "07". At 60 or more the timer is cancelled and the dialog closed, and
                        // the count is still written once.
                        long num = time - Config.voicestarttime;
                        if(num >= 60){
                            ToastUtil.showLong("录音最长60秒！");
                            timer.cancel();
                            dismiss();
                        }
                        if(num < 10){
                            text.setText("0"+ String.valueOf(num));
                        }else{
                            text.setText(String.valueOf(num));
                        }
                    }
                });
            }
        };
        btnRecord.setOnClickListener(this);
        timer.schedule(task,1000,500);
    }

    @Override
    public void onClick(View v) {
        timer.cancel();
        dismiss();
    }

}
