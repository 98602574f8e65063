/*
 * Runs ThreadGetWeixin with an OAuth token URL carrying a given code while a WeixinServer runs,
 * started before and stopped after each test. signIn returns the what of the message the thread
 * posts to a main-looper handler, and the tests check that value and the profile fields left in
 * Config.
 */
package com.example.wegoal.thread;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.wegoal.server.WeixinServer;
import com.example.wegoal.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** WeChat sign-in: the authorisation code is exchanged for a token and the user's profile. */
@RunWith(RobolectricTestRunner.class)
public class ThreadGetWeixinTest {
    private WeixinServer server;

    @Before
    public void setUp() throws Exception {
        server = new WeixinServer();
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int signIn(String code) throws InterruptedException {
        // A one-element array lets the anonymous handler store the result; -1 means no message has
        // arrived yet.
        final int[] what = {-1};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what[0] = msg.what;
            }
        };
        new ThreadGetWeixin().showProcess("https://api.weixin.qq.com/sns/oauth2/access_token?appid=wx1&secret=s&code="
                + code + "&grant_type=authorization_code", handler);
        // Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper so a
        // posted message is delivered; -1 comes back if none arrives.
        for (int i = 0; i < 100 && what[0] == -1; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return what[0];
    }

    @Test
    public void codeIsExchangedForTheUsersProfile() throws Exception {
        // what 0 is success, and each expected profile value embeds the code "abc".
        assertEquals(0, signIn("abc"));
        assertEquals("wx-abc", Config.wx_openid);
        assertEquals("union-abc", Config.wx_unionid);
        assertEquals("微信用户abc", Config.wx_nickname);
        assertEquals("1", Config.wx_sex);
    }

    @Test
    public void refusedCodeReportsFailure() throws Exception {
        // An empty code makes the thread post what 1.
        assertEquals(1, signIn(""));
    }
}
