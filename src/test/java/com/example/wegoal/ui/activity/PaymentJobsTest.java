package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.utils.Config;
import com.example.wegoal.wxapi.WXPayEntryActivity;
import com.ht.baselib.share.UserSharedPreferences;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Payment job, driven up to WeChat Pay; nothing is paid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        UserSharedPreferences.clear();
    }

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /**
     * Settings → 打赏: without WeChat the user is told to install it; with WeChat, the chosen amount asks the server
     * for a signed order, the server signs none, so no payment reaches WeChat and the user is told.
     */
    @Test
    public void tipAsksForAnOrderAndNothingIsPaid() {
        app.register("13710050011", "pass011x");
        SettingActivity settings = app.settings();
        settings.findViewById(R.id.dashang).performClick();
        ActivityReward reward = app.follow(settings, ActivityReward.class);
        reward.findViewById(R.id.reward2).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        AppDriver.installWeixin();
        reward.findViewById(R.id.reward2).performClick();
        for (int i = 0; i < 1000 && !"暂时无法打赏，请稍后重试".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("暂时无法打赏，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("2", Config.payId);
        assertNull(AppDriver.sentToWeixin());
    }

    /**
     * WeChat reports a tip paid after the session ended elsewhere: the entry screen closes onto the
     * thank-you screen, and the server's notice is shown as a message, with no dialog over the
     * closed entry screen, and the login screen opens.
     */
    @Test
    public void paidTipAfterTheSessionEndedShowsTheServersNotice() {
        app.register("13932011301", "pass013x");
        AppDriver.installWeixin();
        Config.payId = "2";
        int dialogs = ShadowDialog.getShownDialogs().size();
        UserSharedPreferences.saveString("token", "logged-in-elsewhere");
        PayResp paid = new PayResp();
        paid.errCode = 0;
        WXPayEntryActivity entry = app.weixinAnswers(WXPayEntryActivity.class, paid);
        assertTrue(entry.isFinishing());
        assertEquals(ActivityPay_Success.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        AppDriver.until("the server's notice is not shown",
                () -> "您的账号已在其他设备登录或登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        app.follow(entry, LoginActivity.class);
    }
}
