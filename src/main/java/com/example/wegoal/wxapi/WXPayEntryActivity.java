/*
 * Receives WeChat Pay results, reports a successful payment to the server and moves on to the
 * pay-success screen. IWXAPI passes the launching or a later intent to onResp, which ignores every
 * response that is not a pay response. On errCode 0 it posts an op "2" sync request for
 * Config.payId and the saved user id through BaseNetService.syncPay. It then opens
 * ActivityPay_Success and finishes without waiting for the reply; any other code shows a failure
 * toast and finishes.
 */
package com.example.wegoal.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqSyncPayBean;
import com.example.wegoal.ui.activity.ActivityPay_Success;
import com.example.wegoal.ui.activity.ActivityReward;
import com.example.wegoal.ui.activity.LoginActivity;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
    private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManage.addActivity(this);
    	// Uses the same app id as the login entry, taken from LoginActivity.
    	api = WXAPIFactory.createWXAPI(this, LoginActivity.weixin_App_ID);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManage.removeActivity(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent in step with the newest intent, because a reused instance
		// receives it here and not in onCreate.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			
			if(resp.errCode == 0){
				Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
				RqSyncPayBean rqSyncPayBean = new RqSyncPayBean();
				rqSyncPayBean.setOp("2");
				rqSyncPayBean.setUserId(UserSharedPreferences.getString(UserSharedPreferences.USER_ID));
				rqSyncPayBean.setPayId(Config.payId);
				// Only onNext reacts; errors and completion are ignored, and the callbacks may
				// arrive after finish() below.
				BaseNetService.syncPay(rqSyncPayBean.toString(), new MyObserver<String>() {
					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onNext(ResultEntity<String> entity) {
						// Code 404 is handled as an ended session: a dialog built with the server
						// message is prepared, and dismissing it overwrites the saved token with a
						// fixed string and opens LoginActivity. Any other code only shows the
						// message as a toast.
						if (entity.getCode() == 404){
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(WXPayEntryActivity.this)
									.setMessage(entity.getMsg())
									.setPositiveButton("确定", null);
							alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface arg0) {
									UserSharedPreferences.saveString(UserSharedPreferences.TOKEN, "gengyun");
									Intent intent = new Intent(WXPayEntryActivity.this, LoginActivity.class);
									WXPayEntryActivity.this.startActivity(intent);
								}
							});
							LoginActivity.showSessionEnded(WXPayEntryActivity.this, alertDialog, entity.getMsg());
						} else {
                            ToastUtil.showShort(entity.getMsg());
						}


					}
				});
				// Runs right after the request is posted, so the success screen opens whatever the
				// server answers.
				startActivity(new Intent(this, ActivityPay_Success.class));
				finish();
			}else{
				finish();
				Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Message 0 finishes this activity and ActivityReward.main2, then opens the success screen;
	 * message 1 only finishes. ActivityReward.main2 must be non-null when message 0 arrives, or
	 * ar.finish() throws.
	 */
	private Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				finish();
				Activity ar = ActivityReward.main2;
				ar.finish();
				Intent intent = new Intent(WXPayEntryActivity.this, ActivityPay_Success.class);
				startActivity(intent);
				
				break;
			case 1:
				finish();
				break;
			}
		}

	};
}
