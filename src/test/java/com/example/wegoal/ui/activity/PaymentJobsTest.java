package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.utils.Config;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
}
