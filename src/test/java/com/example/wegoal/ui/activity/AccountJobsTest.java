package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.call;
import static com.example.wegoal.AppDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.UserBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqLoginBean;
import com.example.wegoal.server.WeixinServer;
import com.example.wegoal.setting.ActivityUpdate;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.wxapi.WXEntryActivity;
import com.ht.baselib.share.UserSharedPreferences;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Account jobs from the program's start: the login screen the launcher hands over to, its
 * links and sign-in ways, registration and password reset, and the account rows of Settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        UserSharedPreferences.clear();
    }

    @After
    public void closeScreens() {
        app.closeAll();
        app.server.clearUpdates();
        Tencent.setIdentity(null);
    }

    /** A fresh install's start puts the consent notice over the login screen; agreeing records it and asks for the permissions. */
    @Test
    public void firstStartAsksConsentThenPermissions() {
        LoginActivity login = loginScreen();
        WXTSActivity notice = app.follow(login, WXTSActivity.class);
        notice.findViewById(R.id.agree).performClick();
        shadowOf(login).receiveResult(notice.getIntent(), shadowOf(notice).getResultCode(), shadowOf(notice).getResultIntent());
        assertEquals(1, SQL.getInstance().getFirst());
        assertFalse(login.isFinishing());
        List<String> asked = Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION)));
    }

    /** The login screen offers the numbers used before, newest first; picking one fills it in, deleting one (confirmed) forgets it. */
    @Test
    public void rememberedAccountsArePickedAndForgotten() {
        remember("13710010031", 100);
        remember("13710010032", 200);
        LoginActivity login = loginScreen();
        TextView phone = login.findViewById(R.id.et_view_clear_edittext);
        assertEquals("13710010032", phone.getText().toString());

        login.findViewById(R.id.moreuser).performClick();
        accountRow(0).performClick();
        assertEquals("13710010031", phone.getText().toString());

        login.findViewById(R.id.moreuser).performClick();
        accountRow(0).findViewById(R.id.generalimg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<UserBean> left = SQL.getInstance().getAllUser();
        assertEquals(1, left.size());
        assertEquals("13710010031", left.get(0).getName());
        assertEquals(View.GONE, login.findViewById(R.id.moreuser).getVisibility());
    }

    /** QQ authorises the user; the server makes his account from the QQ profile and the home screen opens. */
    @Test
    public void qqLoginOpensHome() throws Exception {
        Tencent.setIdentity(new JSONObject().put("openid", "qq-a4").put("access_token", "qq-token").put("expires_in", 7776000)
                .put("nickname", "QQ小李").put("gender", "男").put("figureurl_qq_2", "").put("city", "杭州"));
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btn_activity_login_qq).performClick();
        app.follow(login, HomeActivity.class);
        assertEquals("QQ小李", UserSharedPreferences.getString("name"));
    }

    /** WeChat is asked for the user's authorisation; its code is exchanged for his profile and the server logs him in. */
    @Test
    public void weixinLoginOpensHome() throws Exception {
        WeixinServer weixin = new WeixinServer();
        weixin.start();
        try {
            AppDriver.installWeixin();
            LoginActivity login = loginScreen();
            login.findViewById(R.id.btn_activity_login_weichat).performClick();
            SendAuth.Req asked = new SendAuth.Req(AppDriver.sentToWeixin().getExtras());
            assertEquals("snsapi_userinfo", asked.scope);

            SendAuth.Resp answer = new SendAuth.Resp();
            answer.errCode = 0;
            answer.code = "a5";
            answer.state = asked.state;
            app.weixinAnswers(WXEntryActivity.class, answer);
            app.follow(login, HomeActivity.class);
            assertEquals("微信用户a5", UserSharedPreferences.getString("name"));
        } finally {
            weixin.stop();
        }
    }

    /** The login screen waits for WeChat's answer once, also while WeChat is in front of it, and no longer once it is gone. */
    @Test
    public void loginScreenListensForWeixinOnceUntilDestroyed() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.pause().stop().restart().resume();
        assertEquals(1, weixinReceivers());
        login.pause().stop().destroy();
        assertEquals(0, weixinReceivers());
    }

    private static long weixinReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getIntentFilter().hasAction("com.wegoal.action.weixin")).count();
    }

    /**
     * A new user gets the SMS code, types it with a password (the button waits for all three) and lands on
     * the home screen; a wrong code is refused and leaves the app logged out.
     */
    @Test
    public void registrationBySmsCodeOpensHome() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.register).performClick();
        RegisterActivity register = app.follow(login, RegisterActivity.class);
        type(register.findViewById(R.id.view_activity_login_tel), R.id.et_view_clear_edittext, "13710010061");
        register.findViewById(R.id.et_activity_login_get_code).performClick();
        String code = smsCode("13710010061");
        type(register.findViewById(R.id.view_activity_login_pwd), R.id.et_view_clear_edittext, "secret61");
        View button = register.findViewById(R.id.btn_activity_login);
        assertFalse(button.isEnabled());
        type(register, R.id.et_activity_login_code, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        assertTrue(button.isEnabled());
        button.performClick();
        AppDriver.until("the wrong code is refused", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // a refused registration leaves no user: a new start goes to the login screen
        app.follow(app.launch(), LoginActivity.class);

        type(register, R.id.et_activity_login_code, code);
        button.performClick();
        app.follow(register, HomeActivity.class);
        assertEquals("13710010061", UserSharedPreferences.getString("UserCount"));
    }

    /** A user who forgot his password proves the number by SMS and sets a new one (typed twice alike), which then logs in. */
    @Test
    public void forgottenPasswordIsResetBySms() {
        app.register("13710010071", "old71pass");
        UserSharedPreferences.clear();
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_activity_login_has_account).performClick();
        ResetPasswordActivity reset = app.follow(login, ResetPasswordActivity.class);
        type(reset, R.id.et_view_clear_edittexttel, "13710010071");
        reset.findViewById(R.id.et_activity_login_get_code).performClick();
        type(reset, R.id.et_activity_login_code, smsCode("13710010071"));
        type(reset, R.id.et_view_clear_edittext, "new71pass");
        type(reset, R.id.et_view_clear_edittext2, "new71pas");
        reset.findViewById(R.id.btn_activity_login).performClick();
        assertEquals(reset.getString(R.string.twopass), ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());

        type(reset, R.id.et_view_clear_edittext2, "new71pass");
        reset.findViewById(R.id.btn_activity_login).performClick();
        AppDriver.closed(reset);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        call(BaseNetService::login, login("13710010071", "new71pass"));
    }

    /** Settings → 安全设置 → 修改密码: the logged-in user sets a new password, which then logs in. */
    @Test
    public void passwordIsChangedFromSettings() {
        app.register("13710010081", "old81pass");
        SettingActivity settings = app.settings();
        settings.findViewById(R.id.password).performClick();
        PasswordActivity security = app.follow(settings, PasswordActivity.class);
        security.findViewById(R.id.resetpassword).performClick();
        ResetPasswordActivity2 change = app.follow(security, ResetPasswordActivity2.class);
        type(change, R.id.oldpassword, "old81pass");
        type(change, R.id.newpassword, "new81pass");
        type(change, R.id.newpassword2, "new81pass");
        change.findViewById(R.id.finish).performClick();
        AppDriver.closed(change);
        call(BaseNetService::login, login("13710010081", "new81pass"));
    }

    /** Logging out from Settings wipes the account's local data but keeps the remembered number, and shows the login screen. */
    @Test
    public void logoutWipesLocalDataAndReturnsToLogin() {
        HomeActivity home = app.loginAndOpenHome("13710010091", "写周报");
        ActionBean action = SQL.getInstance().getAllActionList().get(0);
        home.findViewById(R.id.drawer_left_root).findViewById(R.id.setting).performClick();
        SettingActivity settings = app.follow(home, SettingActivity.class);
        settings.findViewById(R.id.login_out).performClick();
        LoginActivity login = app.follow(settings, LoginActivity.class);
        assertEquals("", UserSharedPreferences.getString("UserId"));
        assertNull(SQL.getInstance().getAction(action.getId()));
        assertEquals("13710010091", ((TextView) login.findViewById(R.id.et_view_clear_edittext)).getText().toString());
    }

    /** After a newer login elsewhere, the next call (Settings' update check) shows the server's message and then the login screen. */
    @Test
    public void staleSessionReturnsToLogin() {
        app.register("13710010101", "pass101x");
        call(BaseNetService::login, login("13710010101", "pass101x"));
        SettingActivity settings = app.settings();
        Dialog dialog = null;
        for (int i = 0; i < 1000 && dialog == null; i++) {
            idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        assertEquals("您的账号已在其他设备登录或登录已失效，请重新登录",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        idle();
        assertEquals("gengyun", UserSharedPreferences.getString("token"));
        app.follow(settings, LoginActivity.class);
    }

    /** The login screen's links open the privacy terms and the user agreement pages. */
    @Test
    public void termsAndAgreementOpenFromLogin() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tiaokuan).performClick();
        TKActivity terms = app.follow(login, TKActivity.class);
        assertEquals("隐私条款", ((TextView) terms.findViewById(R.id.name)).getText().toString());
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("Id=209"));
        login.findViewById(R.id.xieyi).performClick();
        XYActivity agreement = app.follow(login, XYActivity.class);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.name)).getText().toString());
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("Id=211"));
    }

    /** When the server lists a newer version, the login screen shows the update link, which opens the update screen. */
    @Test
    public void loginScreenOffersTheListedUpdate() {
        app.server.addUpdate("98.0", "新版本 98.0", "登录页的更新提示");
        LoginActivity login = loginScreen();
        View update = login.findViewById(R.id.update);
        for (int i = 0; i < 1000 && update.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        app.follow(login, ActivityUpdate.class);
    }

    private LoginActivity loginScreen() {
        return app.follow(app.launch(), LoginActivity.class);
    }

    private static void remember(String phone, long time) {
        UserBean user = new UserBean();
        user.setName(phone);
        user.setTime(time);
        SQL.getInstance().insertUser(user);
    }

    /** A row of the account drop-down the login screen shows in its own window. */
    private static View accountRow(int position) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = windows.get(windows.size() - 1).findViewById(R.id.poplist);
        return list.getAdapter().getView(position, null, list);
    }

    private static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private String smsCode(String phone) {
        for (int i = 0; i < 1000 && app.server.smsCode(phone) == null; i++) {
            idle();
        }
        return app.server.smsCode(phone);
    }

    private static RqLoginBean login(String phone, String password) {
        RqLoginBean bean = new RqLoginBean();
        bean.setUserCount(phone);
        bean.setPassword(password);
        bean.setType(0);
        return bean;
    }
}
