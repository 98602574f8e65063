/*
 * Sets up the app process at startup. The constructor registers the WeChat and QQ share keys with
 * Umeng's PlatformConfig. onCreate stores the application context in a static field, then, only in
 * the main process, registers with exactly one push SDK chosen by device checks (Huawei, Xiaomi,
 * vivo, OPPO, else JPush), and finally starts the Baidu map SDK in every process. The init
 * override fills the static typeface and opens the Umeng share API and the SQL library; other
 * classes read the shared context and typeface through the static fields.
 */
package com.example.wegoal.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.example.wegoal.constant.ConstantPool;
import com.example.wegoal.utils.RomUtil;
import com.heytap.msp.push.HeytapPushManager;
import com.ht.baselib.application.HTApplication;
import com.ht.baselib.utils.LogUtils;
import com.huawei.android.hms.agent.HMSAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.ups.CodeResult;
import com.vivo.push.ups.UPSTurnCallback;
import com.vivo.push.ups.VUpsManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.cyrorel.sqllib.SQL;

import java.util.List;

public class AppApplication extends HTApplication {

    /**
     * Xiaomi push credentials, used only by MiPushClient.registerPush when the MIUI branch is
     * taken.
     */
    private static final String APP_ID = "YOUR_MI_APP_ID";
    private static final String APP_KEY = "YOUR_MI_APP_KEY";

    /**
     * Assigned at the start of onCreate; any static read before that returns null.
     */
    public static Context context;
    /**
     * Null until init loads the bundled DIN font asset.
     */
    public static Typeface typeface;

    /**
     * Runs at construction, so the share keys are registered before onCreate and anything it
     * triggers.
     */
    public AppApplication() {
        PlatformConfig.setWeixin(ConstantPool.WX_APP_ID, ConstantPool.WX_SECRET);
        PlatformConfig.setQQZone(ConstantPool.QQ_AppID, ConstantPool.QQ_KEY);
    }

    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Android runs Application.onCreate again in every extra process of the app; this guard
        // keeps push registration to the main process so it happens once.
        if (shouldInit()) {
            // Only the first matching check runs, so a device with the Huawei ID package uses HMS
            // even if a later ROM check would also match.
            if ((isHW())) {
                LogUtils.info("HW");
                HMSAgent.init(this);
            } else if (RomUtil.isMiui()) {
                LogUtils.info("XM");
                MiPushClient.registerPush(this, APP_ID, APP_KEY);
            } else if (RomUtil.isVivo()) {
                LogUtils.info("VIVO");
                // The vivo client is initialized before turnOnPush is called on it; the result
                // callbacks here and below ignore their results.
                PushClient.getInstance(getApplicationContext()).initialize();

                PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int i) {

                    }
                });

                VUpsManager.getInstance().turnOnPush(this, new UPSTurnCallback() {
                    @Override
                    public void onResult(CodeResult codeResult) {

                    }
                });
            } else if (RomUtil.isOppo()) {
                LogUtils.info("OPPO");
                HeytapPushManager.init(this, true);
            } else {
                // Fallback for any device that none of the four checks matched.
                LogUtils.info("J");
                JPushInterface.setDebugMode(true); //设置为true日志输出控制台
                JPushInterface.init(this);
            }
        }

        // Outside the shouldInit guard, so the map SDK is initialized in every process of the app.
        SDKInitializer.initialize(this);
    }

    /**
     * True only when the package com.huawei.hwid is installed; getPackageInfo throws
     * NameNotFoundException when it is absent, which is caught and leaves the result false.
     */
    private boolean isHW() {
        boolean isForeignRom = false;
        PackageManager packageManager = this.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.huawei.hwid", 0);
            if ((packageInfo != null)) {
                int versionCode = packageInfo.versionCode;
                isForeignRom = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isForeignRom;
    }

    /**
     * Finds the running-process entry whose pid is this process and requires its name to equal the
     * package name, the default main process name; for package P, a process named "P:remote" fails
     * the equals check and gets false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(android.content.Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Override of the base class hook; the base class decides when it runs, and each line fills
     * state that other code reads later.
     */
    @Override
    protected void init() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN-Regular.otf");
        UMShareAPI.get(this);
        initSql();
    }

    private void initSql() {
        SQL.getInstance().init(getApplicationContext());
    }

    @Override
    protected boolean isDebugMode() {
        return true;
    }

    /**
     * Same value as the static field, so it is also null before onCreate.
     */
    public static Context getContext() {
        return context;
    }
}
