// Stand-in for the JPush Android client (cn.jpush.android.api.JPushInterface), which no registry serves.
// Registration does nothing here.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
