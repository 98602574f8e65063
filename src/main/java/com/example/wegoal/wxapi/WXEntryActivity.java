/*
 * Handles WeChat SDK callbacks and, on a successful login authorization, exchanges the returned
 * code for an access token. onCreate passes the launching intent to IWXAPI, which calls onResp.
 * Denial, cancel, share results and unknown codes show a toast and finish. An auth success stores
 * the code in Config.code and starts ThreadGetWeixin with mHandler, whose message 0 broadcasts
 * com.wegoal.action.weixin with res=success and whose message 1 shows a failure toast; both then
 * finish.
 */
package com.example.wegoal.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.wegoal.thread.ThreadGetWeixin;
import com.example.wegoal.ui.activity.LoginActivity;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered with ActivityManage for the activity's lifetime; onDestroy removes it.
		ActivityManage.addActivity(this);

		//微信登陆
		api = WXAPIFactory.createWXAPI(this, LoginActivity.weixin_App_ID, false);

		api.handleIntent(getIntent(), this);
			
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		ActivityManage.removeActivity(this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this, "发送被拒绝", Toast.LENGTH_LONG).show();
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			// The code treats type 1 as a login authorization, as the SendAuth.Resp cast below
			// shows; it treats other types as share results.
			if(resp.getType() == 1){
				Toast.makeText(this, "登录取消", Toast.LENGTH_LONG).show();
				finish();
			}else{
				Toast.makeText(this, "发送取消", Toast.LENGTH_LONG).show();
				finish();
			}
			break;
		case BaseResp.ErrCode.ERR_OK:
			if(resp.getType() == 1){
				SendAuth.Resp sendResp = ((SendAuth.Resp) resp);
				// Config.code is static, so the code stays readable elsewhere after this activity
				// ends.
				Config.code = sendResp.code;
				int error = sendResp.errCode;
				// On this path the activity stays open until mHandler receives the reply.
				getWx(Config.code);
       		
			}else{
				Toast.makeText(this, "发送成功", Toast.LENGTH_LONG).show();
				finish();
			}
			break;
		default:
			Toast.makeText(this, "发送返回" + LoginActivity.weixin_App_ID, Toast.LENGTH_LONG).show();
			finish();
			break;
		}
	}
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				sendBroadcast0();
				finish();
				break;
			case 1:
				Toast.makeText(WXEntryActivity.this, "微信授权失败，请重新授权！", Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		}

	};

	public void getWx(String code){
		// The app id, app secret and one-time code are sent as query parameters with grant_type
		// authorization_code.
		String geturl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="+LoginActivity.weixin_App_ID+"&secret="+LoginActivity.weixin_App_Secret+"&code="+code+"&grant_type=authorization_code";
		new ThreadGetWeixin().showProcess(geturl, mHandler);


	}
	private void sendBroadcast0() {
		Intent it = new Intent("com.wegoal.action.weixin");
		it.putExtra("res", "success");
		sendBroadcast(it);
	}


	
}
