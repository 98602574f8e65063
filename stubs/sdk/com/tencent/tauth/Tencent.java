// Stand-in for the Tencent QQ SDK (com.tencent.tauth.Tencent), which no registry serves. No QQ app or
// server is reached: login answers onCancel(), unless a test has handed in an identity with
// setIdentity, a JSON object with the keys the app reads (openid, access_token, expires_in, nickname,
// gender, figureurl_qq_2, city); then login answers onComplete with it, and so does
// com.tencent.connect.UserInfo for that openid. Answers come on the main thread, as the SDK's do.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {

    private static JSONObject sIdentity;

    private String openId;

    private Tencent() {
    }

    /** For tests: the QQ user that signs in; null signs nobody in. */
    public static void setIdentity(JSONObject identity) {
        sIdentity = identity;
    }

    /** The identity handed in by setIdentity, or null. */
    public static JSONObject getIdentity() {
        return sIdentity;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answer(sIdentity, listener);
        return 0;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String token, String expiresIn) {
    }

    public QQToken getQQToken() {
        return new QQToken(openId);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /** Posts onComplete(response) to the main thread, or onCancel() when response is null. */
    public static void answer(final JSONObject response, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response == null) {
                    listener.onCancel();
                } else {
                    listener.onComplete(response);
                }
            }
        });
    }
}
