/*
 * Drives the settings and profile screens through AppDriver. The driver registers and logs in
 * accounts against a local server replacement. It opens screens, follows the activities they
 * start, polls conditions with until, and reads server state with call and homeIndex. Every test
 * starts from cleared preferences. Each one ends by closing the screens it opened and removing any
 * update entries it added, so a version listed by one test cannot mark another test's screen.
 * Results are checked in the widgets, the shared preferences and the server's copy.
 */
package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.call;
import static com.example.wegoal.AppDriver.homeIndex;
import static com.example.wegoal.AppDriver.idle;
import static com.example.wegoal.AppDriver.named;
import static com.example.wegoal.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.Update;
import com.example.wegoal.server.WeixinServer;
import com.example.wegoal.setting.ActivityUpdateInfo;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.wxapi.WXEntryActivity;
import com.ht.baselib.share.UserSharedPreferences;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Settings and profile jobs from the drawer's Settings entry and the screens its rows open,
 * checked against the local store and the server replacement. The reminder sound dialog: RemindSettingsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * One driver per test instance; its server field is the replacement that the update tests add
     * versions to.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        // Clears the previous test's user id, token and choices, so each test logs in afresh.
        UserSharedPreferences.clear();
    }

    @After
    public void closeScreens() {
        app.closeAll();
        // Removes versions added with addUpdate, so later tests see no newer version.
        app.server.clearUpdates();
    }

    /** Settings asks the server on opening and marks the version row when a newer version is listed. */
    @Test
    public void settingsMarksAListedUpdate() {
        app.register("13710020011", "pass011x");
        // Version 97.0 is above the installed 1.0 that the version test reads, so it counts as
        // newer.
        app.server.addUpdate("97.0", "新版本 97.0", "设置页的新版本标记");
        View badge = app.settings().findViewById(R.id.ifnew);
        // The mark depends on the server's reply after the screen opens, so its visibility is
        // polled instead of asserted at once.
        until("the settings screen shows no new-version mark", () -> badge.getVisibility() == View.VISIBLE);
    }

    /** General → default duration: the choice is shown, kept in the preferences and sent to the server (Op 6). */
    @Test
    public void generalDefaultDurationIsSavedAndSent() {
        SettingActivity settings = settingsFromDrawer(app.loginAndOpenHome("13710020021", "备课"));
        settings.findViewById(R.id.general).performClick();
        GeneralActivity general = app.follow(settings, GeneralActivity.class);
        general.findViewById(R.id.default_duration).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.general_list)).performItemClick(null, 4, 4);
        // Idling runs the dialog's posted handling before the value row and the preference are
        // read.
        idle();
        assertEquals("60" + general.getString(R.string.minute), ((TextView) general.findViewById(R.id.default_duration_value)).getText().toString());
        // The preference holds the list position "4", not the minutes; position 4 shows as 60
        // minutes, and the server is expected to keep the same "4".
        assertEquals("4", UserSharedPreferences.getString("ACTIONDURATIONTIME"));
        until("the server did not save the default duration", () -> "4".equals(homeIndex().getPreferencesgeneral().get(0).getActionDurationTime()));
    }

    /** Quick collect: once the project chosen there is gone, General opens again and shows 日程. */
    @Test
    public void generalOpensAfterTheQuickCollectProjectIsGone() {
        app.register("13710020022", "pass022x");
        ProjectBean project = new ProjectBean();
        // The project belongs to the registered user, whose id the driver saved in the
        // preferences.
        project.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
        project.setName("装修");
        project.setFId("0");
        project.setId_Local(System.currentTimeMillis() / 1000);
        project.setOp("1");
        // created returns the id the server assigned, and quick collect is expected to store that
        // id as its preference.
        long projectId = AppDriver.created(BaseNetService::syncProject, project);
        // Logging in after the project exists is expected to place it at item 2 of the
        // quick-collect list.
        SettingActivity settings = settingsFromDrawer(app.login("13710020022", "pass022x"));
        settings.findViewById(R.id.general).performClick();
        GeneralActivity general = app.follow(settings, GeneralActivity.class);
        general.findViewById(R.id.quickcollect).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.general_list)).performItemClick(null, 2, 2);
        idle();
        assertEquals(String.valueOf(projectId), UserSharedPreferences.getString("QUICKCOLLECT"));
        // Only the local project is deleted, so QUICKCOLLECT still points at an id that no longer
        // exists; General must then fall back to the schedule label.
        SQL.getInstance().deleteProjectById(projectId);
        // Finishing General lets the settings row open a new instance that reads the preference
        // again.
        general.finish();
        settings.findViewById(R.id.general).performClick();
        GeneralActivity again = app.follow(settings, GeneralActivity.class);
        assertEquals(again.getString(R.string.the_schedule_of), ((TextView) again.findViewById(R.id.quickcollect_value)).getText().toString());
    }

    /** My info → profile → nickname: the name typed on the edit screen is shown and saved on the server (Op "2"). */
    @Test
    public void nicknameIsEditedAndSaved() {
        app.register("13710020041", "pass041x");
        MyInfoActivity info = app.open(MyInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class));
        info.findViewById(R.id.myinfo_context).performClick();
        MyInfoContextActivity profile = app.follow(info, MyInfoContextActivity.class);
        profile.findViewById(R.id.userName).performClick();
        MyInfoContextNameActivity edit = app.follow(profile, MyInfoContextNameActivity.class);
        ((TextView) edit.findViewById(R.id.text)).setText("小周");
        edit.findViewById(R.id.finish).performClick();
        // The edit screen's result is delivered to the profile by hand: its request intent, plus
        // the code and data the edit screen set.
        shadowOf(profile).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("小周", ((TextView) profile.findViewById(R.id.userName_value)).getText().toString());
        assertEquals("小周", UserSharedPreferences.getString("name"));
        // The server copy is polled, because it only changes once the save request has gone
        // through.
        until("the server did not save the nickname", () -> "小周".equals(myInfoOnServer().getString("UserName")));
    }

    /** After another account logs in, the profile shows that account, not the one seen before. */
    @Test
    public void profileShowsTheAccountLoggedInNow() {
        app.register("13710020043", "pass043x");
        // The profile seen first belongs to the account registered last; the later login must
        // replace what it showed.
        app.register("13710020042", "pass042x");
        profile();
        app.login("13710020043", "pass043x");
        assertEquals("13710020043", ((TextView) profile().findViewById(R.id.userCount_value)).getText().toString());
    }

    /** 安全设置 → WeChat: WeChat authorises the user, his WeChat account is bound on the server and the row offers to unbind. */
    @Test
    public void weixinIsBoundFromSecuritySettings() throws Exception {
        // WeChat server replacement, started here and stopped in finally, so a failed assertion
        // does not leave it running.
        WeixinServer weixin = new WeixinServer();
        weixin.start();
        try {
            // Makes WeChat look installed, so the row sends an auth request that sentToWeixin can
            // capture.
            AppDriver.installWeixin();
            app.register("13710020051", "pass051x");
            SettingActivity settings = app.settings();
            settings.findViewById(R.id.password).performClick();
            PasswordActivity security = app.follow(settings, PasswordActivity.class);
            TextView state = security.findViewById(R.id.wx_value);
            assertEquals("去绑定", state.getText().toString());
            security.findViewById(R.id.wx).performClick();
            // The outgoing request is rebuilt from its extras to recover the state that the reply
            // must echo.
            SendAuth.Req asked = new SendAuth.Req(AppDriver.sentToWeixin().getExtras());

            SendAuth.Resp answer = new SendAuth.Resp();
            answer.errCode = 0;
            answer.code = "m5";
            // The answer carries the request's state back, and the server replacement is expected
            // to turn code "m5" into the openid wx-m5 checked below.
            answer.state = asked.state;
            // Delivers the response through WXEntryActivity, the screen the WeChat SDK calls back
            // into.
            app.weixinAnswers(WXEntryActivity.class, answer);
            until("the WeChat binding is not shown", () -> "解除绑定".equals(state.getText().toString()));
            assertEquals("wx-m5", myInfoOnServer().getString("Openid"));
        } finally {
            weixin.stop();
        }
    }

    /** Data → repair: the local store is rebuilt from the server, bringing back what was lost locally. */
    @Test
    public void repairReloadsLocalDataFromTheServer() {
        SettingActivity settings = settingsFromDrawer(app.loginAndOpenHome("13710020061", "整理票据"));
        // loginAndOpenHome created this action on the server; deleting it only locally simulates
        // lost data.
        ActionBean action = named(SQL.getInstance().getAllActionList(), ActionBean::getName, "整理票据");
        SQL.getInstance().deleteAction(action);
        assertEquals(null, named(SQL.getInstance().getAllActionList(), ActionBean::getName, "整理票据"));
        DataActivity data = dataScreen(settings);
        data.findViewById(R.id.reloaddata).performClick();
        // Success is judged by the latest toast matching the success string, polled because the
        // reload finishes later.
        until("the data screen did not report success", () -> data.getString(R.string.new_action_success).equals(ShadowToast.getTextOfLatestToast()));
        // The same server id coming back shows the row was reloaded from the server, not created
        // again.
        assertEquals(action.getId(), named(SQL.getInstance().getAllActionList(), ActionBean::getName, "整理票据").getId());
    }

    /** Data → clear (confirmed): the server wipes the account's data and the local store is reloaded from it. */
    @Test
    public void clearWipesServerAndLocalData() {
        SettingActivity settings = settingsFromDrawer(app.loginAndOpenHome("13710020071", "旧计划"));
        DataActivity data = dataScreen(settings);
        data.findViewById(R.id.cleardata).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the data screen did not report success", () -> data.getString(R.string.new_action_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, named(SQL.getInstance().getAllActionList(), ActionBean::getName, "旧计划"));
        // Each action the server still lists is checked, so the cleared one must be gone there as
        // well as locally.
        for (ActionBean onServer : homeIndex().getAction()) {
            assertFalse("旧计划".equals(onServer.getName()));
        }
    }

    /** Version shows the installed version and, when the server lists a newer one, opens its description. */
    @Test
    public void versionScreenOpensTheListedUpdate() {
        app.register("13710020081", "pass081x");
        app.server.addUpdate("96.0", "新版本 96.0", "版本页的新版本");
        SettingActivity settings = app.settings();
        settings.findViewById(R.id.version).performClick();
        VersionActivity version = app.follow(settings, VersionActivity.class);
        // The expected label keeps the two spaces the screen puts after "v".
        assertEquals("版本号：v  1.0", ((TextView) version.findViewById(R.id.nowversion)).getText().toString());
        TextView check = version.findViewById(R.id.tv_check);
        until("the version screen shows no new version", () -> "有新版本".equals(check.getText().toString()));
        version.findViewById(R.id.update).performClick();
        ActivityUpdateInfo info = app.follow(version, ActivityUpdateInfo.class);
        JSONObject asked = new JSONObject();
        asked.put("Version", "1.0");
        // The first update is fetched straight from the server for version 1.0; its title and
        // content are what the description screen must show.
        Update first = JSON.parseArray(call(BaseNetService::getUpdate_version, asked).getData(), Update.class).get(0);
        TextView title = info.findViewById(R.id.help_time);
        until("the update description is not shown", () -> first.getTitle().equals(title.getText().toString()));
        assertEquals(first.getContent(), ((TextView) info.findViewById(R.id.help_cont)).getText().toString());
    }

    /** Help shows the help site; the back key goes back in the page history, then leaves. */
    @Test
    public void helpShowsTheHelpSiteAndBackGoesBack() {
        HelpActivity help = app.open(HelpActivity.class, new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class));
        WebView page = help.findViewById(R.id.webView);
        // The URL is loaded when the screen is created, before any page history exists.
        assertEquals("http://www.app-help.example/help/", shadowOf(page).getLastLoadedUrl());
        // Two history entries are pushed, so the first back press has an earlier page to return
        // to.
        shadowOf(page).pushEntryToHistory("http://www.app-help.example/help/");
        shadowOf(page).pushEntryToHistory("http://www.app-help.example/help/other");
        help.onBackPressed();
        // With history present, back moves the WebView back and keeps the activity open.
        assertFalse(help.isFinishing());
        assertEquals("http://www.app-help.example/help/", page.getUrl());
        // At the first entry there is no earlier page, so back finishes the activity.
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }

    /** My info → profile. */
    private MyInfoContextActivity profile() {
        MyInfoActivity info = app.open(MyInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class));
        info.findViewById(R.id.myinfo_context).performClick();
        return app.follow(info, MyInfoContextActivity.class);
    }

    /**
     * Opens settings as a user would, from the left drawer of the home screen, and returns the
     * screen that was started.
     */
    private SettingActivity settingsFromDrawer(HomeActivity home) {
        home.findViewById(R.id.drawer_left_root).findViewById(R.id.setting).performClick();
        return app.follow(home, SettingActivity.class);
    }

    private DataActivity dataScreen(SettingActivity settings) {
        settings.findViewById(R.id.data).performClick();
        return app.follow(settings, DataActivity.class);
    }

    /**
     * Asks the server for the current user's info with Op "0" and parses the reply's data as JSON;
     * the nickname test reads UserName from it and the binding test reads Openid.
     */
    private static JSONObject myInfoOnServer() {
        JSONObject asked = new JSONObject();
        asked.put("UserId", UserSharedPreferences.getString("UserId"));
        asked.put("Op", "0");
        return JSON.parseObject(call(BaseNetService::userinfo, asked).getData());
    }
}
