/*
 * Lets the user pick one of four reward amounts and place a WeChat Pay order for it. The chosen id
 * is first written to the shared Config.payId. The server is then asked for a signed order, and
 * its fields are copied into a PayReq that is handed to the WeChat app. The static main2 points at
 * the live page while it exists, so another activity can close it after payment. Server failures
 * either send the user to login (code 404) or show a retry toast.
 */
package com.example.wegoal.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqSyncPayBean;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 打赏：选一个金额（PayId 1～4，记在 Config.payId），向服务器下单（api/syncPay Op "1"），
 * 用服务器签好的订单发起微信支付。支付结果由 WXPayEntryActivity 处理（Op "2" 回报同一 PayId）。
 * 打赏不解锁任何功能。
 */
public class ActivityReward extends AppCompatActivity implements View.OnClickListener {
    /**
     * 本页，供 WXPayEntryActivity 在支付后关闭
     */
    public static Activity main2;
    /**
     * Created in onCreate with the app id from LoginActivity; pay() relies on it being set before
     * any button can be clicked.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        // Set before anything else can run so that a payment started from this page always finds
        // the page in main2.
        main2 = this;
        setContentView(R.layout.activity_reward);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        api = WXAPIFactory.createWXAPI(this, LoginActivity.weixin_App_ID);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.reward1).setOnClickListener(this);
        findViewById(R.id.reward2).setOnClickListener(this);
        findViewById(R.id.reward3).setOnClickListener(this);
        findViewById(R.id.reward4).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
        // Cleared only when it still points at this instance, so destroying an older page cannot
        // wipe out the reference held by a newer one.
        if (main2 == this) {
            main2 = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Each reward button maps to a fixed PayId string: reward1 gives "1" and reward4 gives
        // "4".
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.reward1:
                pay("1");
                break;
            case R.id.reward2:
                pay("2");
                break;
            case R.id.reward3:
                pay("3");
                break;
            case R.id.reward4:
                pay("4");
                break;
        }
    }

    private void pay(String payId) {
        // Checked before anything is recorded, so with no WeChat client installed Config.payId
        // keeps its previous value and no order is requested.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShort("请先安装微信客户端");
            return;
        }
        // Stored globally before the request so the payment-result handler can read which amount
        // was paid without any extra passed to it.
        Config.payId = payId;
        RqSyncPayBean rqSyncPayBean = new RqSyncPayBean();
        rqSyncPayBean.setOp("1");
        rqSyncPayBean.setUserId(UserSharedPreferences.getString("UserId"));
        rqSyncPayBean.setPayId(payId);
        BaseNetService.syncPay(rqSyncPayBean.toString(), new MyObserver<String>() {
            @Override
            public void onNext(ResultEntity<String> entity) {
                // A failed result and a missing prepayid both fall through to the error branches
                // below, so a half-filled PayReq is never sent.
                JSONObject order = entity.isOk() ? JSON.parseObject(entity.getData()) : null;
                if (order != null && order.getString("prepayid") != null) {
                    // 服务器按微信支付的字段名返回签好的订单
                    PayReq req = new PayReq();
                    req.appId = order.getString("appid");
                    req.partnerId = order.getString("partnerid");
                    req.prepayId = order.getString("prepayid");
                    req.nonceStr = order.getString("noncestr");
                    req.timeStamp = order.getString("timestamp");
                    req.packageValue = order.getString("package");
                    req.sign = order.getString("sign");
                    api.sendReq(req);
                } else if (entity.getCode() == 404) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityReward.this).setMessage(entity.getMsg()).setPositiveButton("确定", null);
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            UserSharedPreferences.saveString("token", "gengyun");
                            startActivity(new Intent(ActivityReward.this, LoginActivity.class));
                        }
                    });
                    builder.show();
                } else {
                    ToastUtil.showShort("暂时无法打赏，请稍后重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort("网络异常，请稍后重试");
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
