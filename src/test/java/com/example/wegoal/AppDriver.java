package com.example.wegoal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqHomeIndexBean;
import com.example.wegoal.net.request.RqSendSmsBean;
import com.example.wegoal.net.response.ReHomeIndexBean;
import com.example.wegoal.net.response.RegisterBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.server.WegoalServer;
import com.example.wegoal.ui.activity.LoginActivity;
import com.example.wegoal.ui.activity.MyInfoActivity;
import com.example.wegoal.ui.activity.SettingActivity;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.view.swipe.MySwipeLayout;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.share.bean.UserBean;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * Drives the program as a user and Android would, for the job tests: the server replacement, an account
 * on it, the launcher start and login through the login screen, screens opened and closed, the main looper.
 */
public class AppDriver {

    public final WegoalServer server = WegoalServer.start();
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** local numbers of the rows tests make, far below the ones the app gives by the second */
    private static int idLocal = (int) (System.currentTimeMillis() / 1000) - 100000;

    public AppDriver() {
        // the device plays the app's sounds (a completion's ring): Robolectric's player needs to be told it can
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Lets the screens' worker threads finish, then closes the screens this driver opened. */
    public void closeAll() {
        for (int i = 0; i < 100; i++) {
            idle();
        }
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        idle();
    }

    /** The manifest's launcher activity, started as the device's launcher starts it. */
    public Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return open(HomeActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    public <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** The back key on the screen, which closes it; the screen under it comes back to the front. */
    public void back(Activity screen, Activity under) {
        screen.onBackPressed();
        for (ActivityController<? extends Activity> controller : new ArrayList<>(started)) {
            if (controller.get() == screen) {
                controller.pause().stop().destroy();
                started.remove(controller);
            }
        }
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == under) {
                controller.pause().resume();
            }
        }
        idle();
    }

    /** The screen that activity started last, opened as Android would open it. */
    public <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = null;
        for (int i = 0; i < 1000 && next == null; i++) {
            idle();
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && cls.getName().equals(intent.getComponent().getClassName())) {
                next = intent;
            }
        }
        assertNotNull(from.getClass().getSimpleName() + " did not open " + cls.getSimpleName(), next);
        return open(cls, next);
    }

    /** The drawer's header opens MyInfoActivity; its entry of that id opens the screen. */
    public <T extends Activity> T fromMyInfo(HomeActivity home, int entry, Class<T> cls) {
        home.findViewById(R.id.lefttop).performClick();
        MyInfoActivity myInfo = follow(home, MyInfoActivity.class);
        myInfo.findViewById(entry).performClick();
        return follow(myInfo, cls);
    }

    /** The list screen's add key, the entry at that position of the menu it pops up, and the screen that opens. */
    public <T extends Activity> T fromAddMenu(Activity list, int position, Class<T> cls) {
        list.findViewById(R.id.add).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.poplist);
        menu.performItemClick(menu.getChildAt(position), position, position);
        return follow(list, cls);
    }

    /** The screen closed (waited for), and its result handed to the screen that opened it for one, as Android hands it back. */
    public static void backTo(Activity opener, Activity screen) {
        closed(screen);
        Intent request = shadowOf(opener).getNextStartedActivityForResult().intent;
        shadowOf(opener).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        frame();
    }

    /** Waits for the screen to close, failing if it does not. */
    public static void closed(Activity screen) {
        for (int i = 0; i < 400 && !screen.isFinishing(); i++) {
            idle();
        }
        assertTrue(screen.getClass().getSimpleName() + " did not close", screen.isFinishing());
    }

    /** An account registered on the server with the SMS code it made, saved as the logged-in user. */
    public UserBean register(String phone, String password) {
        RqSendSmsBean sms = new RqSendSmsBean();
        sms.setModuleId(77);
        sms.setPhone(phone);
        call(BaseNetService::sendSms, sms);
        RegisterBean register = new RegisterBean();
        register.setOp("1");
        register.setCode(server.smsCode(phone));
        register.setModuleId(77);
        register.setPassword(password);
        register.setPhone(phone);
        UserBean user = JSON.parseArray(call(BaseNetService::register, register).getData(), UserBean.class).get(0);
        UserSharedPreferences.saveUser(user);
        return user;
    }

    /** The account whose token and id the next requests carry, as after its login. */
    public static void use(UserBean user) {
        UserSharedPreferences.clear();
        UserSharedPreferences.saveUser(user);
    }

    /** A new context of the logged-in user, as NewContextActivity sends it (Op "1"). */
    public static ContextBean context(String name) {
        ContextBean c = new ContextBean();
        c.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
        c.setContextName(name);
        c.setDescription("");
        c.setLocationX("");
        c.setLocationY("");
        c.setId_Local(++idLocal);
        c.setOp("1");
        return c;
    }

    /** A new action of the logged-in user with those contexts, not sent yet (Op "1"). */
    public static ActionBean action(String name, String contextId) {
        ActionBean a = new ActionBean();
        a.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
        a.setName(name);
        a.setId_Local(++idLocal);
        a.setStatus(0);
        a.setCycle("");
        a.setContextId(contextId);
        a.setContactId("");
        a.setOp("1");
        return a;
    }

    /** The phone's own copy of the action of that name. */
    public static ActionBean localAction(String name) {
        ActionBean a = named(SQL.getInstance().selectAllActions(), ActionBean::getName, name);
        if (a == null) {
            throw new AssertionError("no local action " + name);
        }
        return a;
    }

    /** The first item of the list whose name (as nameOf reads it) is that name, or null. */
    public static <T> T named(List<T> items, Function<T, String> nameOf, String name) {
        for (T item : items) {
            if (name.equals(nameOf.apply(item))) {
                return item;
            }
        }
        return null;
    }

    /** The settings screen, opened as the drawer's 设置 opens it. */
    public SettingActivity settings() {
        return open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    /** An action of the logged-in user for today from 10:00 to 11:00, sent to the server. */
    public static void sendTodaysAction(String actionName) {
        send(todaysAction(actionName));
    }

    /** An action of the logged-in user for today from 10:00 to 11:00, not sent yet. */
    public static ActionBean todaysAction(String actionName) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 10);
        today.set(Calendar.MINUTE, 0);
        ActionBean action = new ActionBean();
        action.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
        action.setName(actionName);
        // made a minute ago: the app numbers the rows it makes by the second they are made, and a job
        // that makes one within the same second must not find this one under its number
        action.setId_Local(System.currentTimeMillis() / 1000 - 60);
        action.setStatus(0);
        action.setCycle("");
        action.setContextId("0");
        action.setStartTime(today.getTimeInMillis() / 1000);
        action.setDueTime(today.getTimeInMillis() / 1000 + 3600);
        return action;
    }

    /** A new action sent as the app sends it (Op "1"); the server's copy, with its id. */
    public static ActionBean send(ActionBean action) {
        action.setOp("1");
        return JSON.parseObject(JSON.parseObject(call(BaseNetService::syncAction, action).getData(), SyncDataBean.class).getData(),
                ActionBean.class);
    }

    /** A new action of today sent and completed (Op "4") as the app does. */
    public static void sendDoneAction(String actionName) {
        ActionBean action = send(todaysAction(actionName));
        action.setOp("4");
        action.setStatus(9);
        call(BaseNetService::syncAction, action);
    }

    /** Logged out, the launcher start, the login screen filled in and its button, and the home screen it opens. */
    public HomeActivity login(String phone, String password) {
        UserSharedPreferences.clear();
        Activity start = launch();
        LoginActivity login = follow(start, LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_view_clear_edittext)).setText(phone);
        ((TextView) login.findViewById(R.id.view_activity_login_pwd).findViewById(R.id.et_view_clear_edittext)).setText(password);
        login.findViewById(R.id.btn_activity_login).performClick();
        return follow(login, HomeActivity.class);
    }

    /** A tap on a button of the app's ongoing notification, as the notification shade hands it on; the screen it opens. */
    public <T extends Activity> T tapNotification(int buttonId, Class<T> cls) {
        Context context = RuntimeEnvironment.getApplication();
        Notification ongoing = null;
        for (Notification n : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            ongoing = (n.flags & Notification.FLAG_ONGOING_EVENT) != 0 ? n : ongoing;
        }
        assertNotNull("the app posts no ongoing notification", ongoing);
        ongoing.contentView.apply(context, new FrameLayout(context)).findViewById(buttonId).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the notification's button opens nothing", intent);
        return open(cls, intent);
    }

    /** A registered account with an action for today on the server, logged in through the login screen. */
    public HomeActivity loginAndOpenHome(String phone, String actionName) {
        String password = "secret15";
        register(phone, password);
        sendTodaysAction(actionName);
        return login(phone, password);
    }

    public static void waitForText(Activity activity, String text) {
        for (int i = 0; i < 600; i++) {
            idle();
            if (hasText(activity.getWindow().getDecorView(), text)) {
                return;
            }
        }
        throw new AssertionError("the screen does not show " + text);
    }

    /** The schedule's row (a swipe layout holding its ScheduleItemBean) of an action, once the home list shows it. */
    public static MySwipeLayout scheduleRow(Activity activity, long actionId) {
        for (int i = 0; i < 600; i++) {
            idle();
            MySwipeLayout row = scheduleRow(activity.getWindow().getDecorView(), actionId);
            if (row != null) {
                return row;
            }
        }
        throw new AssertionError("the schedule does not show the action " + actionId);
    }

    private static MySwipeLayout scheduleRow(View view, long actionId) {
        if (view instanceof MySwipeLayout && view.getTag(R.id.week_day_index) instanceof ScheduleItemBean
                && ((ScheduleItemBean) view.getTag(R.id.week_day_index)).getActionid() == actionId) {
            return (MySwipeLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MySwipeLayout row = scheduleRow(((ViewGroup) view).getChildAt(i), actionId);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    public static boolean hasText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the row or button that shows exactly that text, as a finger on the text would: its nearest ancestor that listens for clicks. */
    public static void tap(View root, String text) {
        View view = textView(root, text);
        assertNotNull("the screen does not show " + text, view);
        while (!view.hasOnClickListeners()) {
            assertTrue(text + " is not in anything that can be tapped", view.getParent() instanceof View);
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** Everything of the logged-in user on the server, as a fresh login downloads it. */
    public static ReHomeIndexBean homeIndex() {
        RqHomeIndexBean home = new RqHomeIndexBean();
        home.setUserId(UserSharedPreferences.getString("UserId"));
        home.setSyncFlag("1");
        return JSON.parseObject(call(BaseNetService::homeIndex, home).getData(), ReHomeIndexBean.class);
    }

    /**
     * The logged-in user's action of that name on the server, once the app's requests have arrived: waits
     * until it is there (present) or gone (!present), and answers it or null.
     */
    public static ActionBean serverAction(String name, boolean present) {
        for (int i = 0; i < 100; i++) {
            idle();
        }
        ActionBean found = null;
        for (int i = 0; i < 300; i++) {
            found = named(homeIndex().getAction(), ActionBean::getName, name);
            if ((found != null) == present) {
                break;
            }
            idle();
        }
        return found;
    }

    /** The home screen's drawer (closed first if open), opened as a swipe from the left edge opens it; its content view. */
    public static View openDrawer(HomeActivity home) {
        DrawerLayout layout = home.findViewById(R.id.drawer_layout);
        if (layout.isDrawerOpen(Gravity.LEFT)) {
            layout.closeDrawer(Gravity.LEFT, false);
            frame();
        }
        layout.openDrawer(Gravity.LEFT, false);
        frame();
        return home.findViewById(R.id.drawer_left_root);
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    public static TextView textView(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The TextView under root that shows text, once the screen shows it (lists fill as the server answers). */
    public static TextView shown(View root, String text) {
        TextView found = textView(root, text);
        for (int i = 0; i < 100 && found == null; i++) {
            frame();
            found = textView(root, text);
        }
        assertNotNull("nothing shows " + text, found);
        return found;
    }

    /** The view of that id in the row that shows text: in the nearest view holding both (the text's view or an ancestor). */
    public static View inRow(View root, String text, int id) {
        TextView label = shown(root, text);
        View row = label;
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** A tap on the view of that id in the row that shows text, then the next frame drawn. */
    public static void tap(View root, String text, int id) {
        inRow(root, text, id).performClick();
        frame();
    }

    /** A tap on the list's item that shows text. */
    public static void tapItem(ListView list, String text) {
        View row = shown(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        frame();
    }

    /** Runs the main looper through the next frames, so that changed lists are laid out again. */
    public static void frame() {
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger swiped from right to left across the list's row at that position (opens its swipe menu). */
    public static void swipe(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        float from = list.getWidth() * 0.9f;
        float to = list.getWidth() * 0.2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
        idle();
    }

    /** A tap on the positive button of the dialog on top (a framework or support AlertDialog). */
    public static void confirm() {
        idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** A finger put on the middle of a row and dragged dx pixels sideways (right is positive), as a swipe layout is opened. */
    public static void swipeRow(View row, int dx) {
        long t = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f;
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    /** Lets time pass until the condition holds (e.g. the server has what the app sent), failing after a while. */
    public static void until(String what, BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            idle();
        }
        throw new AssertionError(what);
    }

    /** Runs the main looper and lets the client's and AsyncTasks' threads answer. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A record made through the app's client, as its screens send it (Op "1"); its server id. */
    public static long created(BiConsumer<String, MyObserver<String>> route, Object bean) {
        SyncDataBean answer = JSON.parseObject(call(route, bean).getData(), SyncDataBean.class);
        return JSON.parseObject(answer.getData()).getLongValue("Id");
    }

    /** A request through the app's client, as its screens make them; fails unless the server says ok. */
    public static ResultEntity<String> call(BiConsumer<String, MyObserver<String>> route, Object bean) {
        ResultEntity<String> answer = answer(route, bean);
        assertTrue(answer.getMsg(), answer.isOk());
        return answer;
    }

    /** A request through the app's client, as its screens make them; the server's answer, ok or not. */
    public static ResultEntity<String> answer(BiConsumer<String, MyObserver<String>> route, Object bean) {
        final Object[] got = new Object[1];
        route.accept(bean.toString(), new MyObserver<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                got[0] = e;
            }

            @Override
            public void onNext(ResultEntity<String> resultEntity) {
                got[0] = resultEntity;
            }
        });
        for (int i = 0; got[0] == null && i < 2000; i++) {
            idle();
        }
        if (got[0] instanceof Throwable) {
            throw new AssertionError("request failed", (Throwable) got[0]);
        }
        assertNotNull("no answer", got[0]);
        @SuppressWarnings("unchecked")
        ResultEntity<String> answer = (ResultEntity<String>) got[0];
        return answer;
    }

    /** The WeChat app on the device, as the WeChat SDK recognises it: its package, signed with the certificate the SDK checks. */
    public static void installWeixin() {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = WEIXIN;
        try {
            java.lang.reflect.Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            certificate.setAccessible(true);
            weixin.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
    }

    /** The request the app handed the WeChat SDK last, as the SDK sends it to the WeChat app; null if none. */
    public static Intent sentToWeixin() {
        for (int i = 0; i < 100; i++) {
            idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && WEIXIN.equals(intent.getComponent().getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    /** WeChat's answer, delivered as the WeChat app delivers it: the SDK's message to the app's entry activity, opened. */
    public <T extends Activity> T weixinAnswers(Class<T> entry, BaseResp resp) {
        Context context = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        args.launchMode = 1;
        assertTrue(MMessageActV2.send(context, args));
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (entry.getName().equals(intent.getComponent().getClassName())) {
                return open(entry, intent);
            }
        }
        throw new AssertionError(entry.getSimpleName() + " was not started");
    }

    private static final String WEIXIN = "com.tencent.mm";

    /** A phone's content provider that the app only reads (calendar, phone book, SMS): each answers its query. */
    public abstract static class ReadOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
