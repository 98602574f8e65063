/*
 * Registers a broadcast receiver for location-provider changes as soon as it is built. On each
 * broadcast it asks GpsUtil for the current state and passes it to the callback. onDestroy
 * unregisters the receiver, so each instance must be destroyed exactly once.
 */
package com.example.wegoal.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

/**
 * 监听定位开关, 变化时通知 GPS_Interface; 页面销毁时调用 onDestroy 注销
 */
public class GPS_Presenter {
    private Context mContext;
    private GPS_Interface mInterface;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                // Reports the combined state, not which provider changed, so the callback can get
                // the same value twice in a row.
                mInterface.gpsSwitchState(GpsUtil.isOPen(context));
            }
        }
    };

    public GPS_Presenter(Context context, GPS_Interface gpsInterface) {
        mContext = context;
        mInterface = gpsInterface;
        mContext.registerReceiver(mReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    public void onDestroy() {
        mContext.unregisterReceiver(mReceiver);
    }
}
