/*
 * Gives CheckService a once-a-minute tick from a plain background thread.
 */
package com.example.wegoal.ui.activity;

import android.content.Context;

/**
 * CheckService 的后台线程: 每分钟醒来一次, 经服务公开的 mhandler2 发出检查消息 (0).
 * 守护线程, 服务所在进程结束时随之结束.
 */
public class RunAlways extends Thread {
    private static final long INTERVAL = 60 * 1000L;
    private final Context mContext;

    public RunAlways(Context context) {
        mContext = context;
        setDaemon(true);
    }

    @Override
    public void run() {
        // An interrupt during sleep ends the thread through the catch. An interrupt set between
        // sleeps is seen here at the next loop.
        while (!isInterrupted()) {
            try {
                sleep(INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
            // With any Context other than CheckService, nothing is sent and the thread just keeps
            // sleeping.
            if (mContext instanceof CheckService) {
                ((CheckService) mContext).mhandler2.sendEmptyMessage(0);
            }
        }
    }
}
