/*
 * Receives Huawei push callbacks and reports the device's push token to the server for the saved
 * user. onToken stores the token in the shared Config.hwToken field and sends it with the saved
 * UserId through updateUserinfo; the reply or the error is only logged. The other callbacks pass
 * straight to the base receiver, and onEvent also logs its extras.
 */
package com.example.wegoal.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.utils.Config;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.LogUtils;
import com.huawei.hms.support.api.push.PushReceiver;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;

public class HuaWeiMessageReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        Config.hwToken = token;
        JSONObject json = new JSONObject();
        json.put("UserId", UserSharedPreferences.getString("UserId"));
        // The request body holds just UserId, Op set to 4, and the token.
        json.put("Op", 4);
        json.put("HWToken", token);
        // A failed upload is only logged, so Config.hwToken keeps the new token even when the
        // server never received it.
        BaseNetService.updateUserinfo(json.toString(), new MyObserver<String>() {

            @Override
            public void onNext(ResultEntity<String> answerResult) {
                LogUtils.info(answerResult.toString());
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("updateUserinfo HWToken failed: " + e);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return super.onPushMsg(context, msg, extras);
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        LogUtils.info(extras.toString());
    }

}
