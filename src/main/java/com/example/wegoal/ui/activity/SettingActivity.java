/*
 * A settings screen that opens a sub-screen for each row tap, logs the user out, checks for a
 * newer app version, and offers helpers that push one setting or the profile to the server. Logout
 * first clears the device's push registration, then calls loginout; on success it wipes shared
 * preferences and the local SQL data before opening LoginActivity. Each onResume sends the user id
 * and version name to getUpdate, and the reply reaches the ifnew badge through mHandler. A server
 * reply with code 404 shows the server message; once that dialog is dismissed, the stored token is
 * overwritten with a fixed string and LoginActivity is opened.
 */
package com.example.wegoal.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqLoginoutBean;
import com.example.wegoal.net.request.RqUpdate;
import com.example.wegoal.net.request.SettingBean;
import com.example.wegoal.net.request.Update;
import com.example.wegoal.net.request.UserInfoBean;
import com.example.wegoal.photo.util.Res;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.RomUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ActivityUtils;
import com.ht.baselib.utils.ToastUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener
{
	/**
	 * Badge shown when getUpdate reports an available update and hidden when it reports none; only
	 * mHandler changes its visibility.
	 */
	private  ImageView ifnew;
	private  ScrollView scrollView;
	private  View title;
	/**
	 * Created on the first logout attempt and reused by later ones; the loginout callbacks dismiss
	 * it.
	 */
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy, so this instance stays registered with
		// ActivityManage only while it exists.
		ActivityManage.addActivity(this);
		setContentView(R.layout.setting);
		// Must run before onResume posts to mHandler, because handleMessage touches ifnew, which
		// is assigned here.
		initView();
		addListener();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManage.removeActivity(this);
	}
	
	private void initView(){
		title = findViewById(R.id.title);
		scrollView = findViewById(R.id.scrll_View);
		ifnew = findViewById(R.id.ifnew);
		StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
		StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
	}
	
	private void addListener(){
		findViewById(R.id.back).setOnClickListener(this);//返回
		findViewById(R.id.general).setOnClickListener(this);//常规
		findViewById(R.id.remind).setOnClickListener(this);//提醒
		findViewById(R.id.version).setOnClickListener(this);//版本
		findViewById(R.id.feedback).setOnClickListener(this);//反馈
		findViewById(R.id.login_out).setOnClickListener(this);//退出
		findViewById(R.id.data).setOnClickListener(this);//数据
		findViewById(R.id.password).setOnClickListener(this);//密码
		findViewById(R.id.tiaokuan).setOnClickListener(this);//服务条款
		findViewById(R.id.xieyi).setOnClickListener(this);//隐私政策
		findViewById(R.id.dashang).setOnClickListener(this);//打赏
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.general:
				// Request code 1; onActivityResult only passes the result to super, so nothing
				// here reacts to what GeneralActivity returns.
				startActivityForResult(new Intent(SettingActivity.this, GeneralActivity.class), 1);
				break;
			case R.id.remind:
				startActivity(new Intent(SettingActivity.this, RemindActivity.class));
				break;
			case R.id.data:
				startActivity(new Intent(SettingActivity.this, DataActivity.class));
				break;
			case R.id.version:
				startActivity(new Intent(SettingActivity.this, VersionActivity.class));
				break;
			case R.id.dashang:
				startActivity(new Intent(SettingActivity.this, ActivityReward.class));
				break;
			case R.id.feedback:
				startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
				break;
			case R.id.password:
				startActivity(new Intent(SettingActivity.this, PasswordActivity.class));
				break;
			case R.id.tiaokuan:
				startActivity(new Intent(SettingActivity.this, TKActivity.class));
				break;
			case R.id.xieyi:
				startActivity(new Intent(SettingActivity.this, XYActivity.class));
				break;
			case R.id.login_out:
				login_out();
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;
		}
	}
	
	private void login_out(){
		if(progressDialog==null)progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.logoutnow));
		progressDialog.setIndeterminate(true);
		progressDialog.show();
		// Push cleanup does not wait. The Huawei request has empty callbacks and the MIUI unset
		// gets a null callback, so loginout is sent whatever their outcome. The Huawei branch wins
		// when both could apply.
		if (isHW()) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("UserId", UserSharedPreferences.getString("UserId"));
			jsonObject.put("Op", 4);//清除华为token
			// Op 4 with an empty HWToken is the clearing request. The user id can still be read
			// because preferences are not cleared until loginout succeeds.
			jsonObject.put("HWToken", "");
			BaseNetService.updateUserinfo(jsonObject.toString(), new MyObserver<String>() {
				@Override
				public void onNext(ResultEntity<String> responseBodyResultEntity) {
				}
				@Override
				public void onError(Throwable e) {
				}
				@Override
				public void onCompleted() {
				}
			});
		} else if (RomUtil.isMiui()) {
			MiPushClient.unsetUserAccount(this,UserSharedPreferences.getString("UserId"),null);
		}
		// The user id is read again here, before onNext can clear preferences.
		BaseNetService.loginout(getRqLoginoutBean(UserSharedPreferences.getString("UserId")).toString(), new MyObserver<String>(){
			@Override
			public void onNext(final ResultEntity<String> responseBodyResultEntity) {
				if(responseBodyResultEntity.isOk()){
					// Order matters: preferences and every local table are wiped first, and only
					// then is LoginActivity opened through startActivityAndFinish.
					UserSharedPreferences.clear();
					SQL.getInstance().deleteAllData();
					ActivityUtils.startActivityAndFinish(SettingActivity.this, LoginActivity.class);
				}else{
					// On 404 the local data is kept and only the token is overwritten after the
					// dialog closes. This screen is not finished, so it stays beneath
					// LoginActivity.
					if (responseBodyResultEntity.getCode() == 404) {
						AlertDialog.Builder builderr = new AlertDialog.Builder(SettingActivity.this).setMessage(responseBodyResultEntity.getMsg()).setPositiveButton("确定", null);
						builderr.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialogInterface) {
								UserSharedPreferences.saveString("token", "gengyun");
								Intent i = new Intent(SettingActivity.this, LoginActivity.class);
								startActivity(i);
							}
						});
						builderr.show();
					}else{
						ToastUtil.showShort(responseBodyResultEntity.getMsg());
					}
				}
			}
			@Override
			public void onError(Throwable e) {
				// Shows the exception's toString followed by the fixed failure text.
				ToastUtil.showShort(e.toString()+"退出失败");
				if(progressDialog.isShowing())progressDialog.dismiss();
			}
			@Override
			public void onCompleted() {
				// The progress dialog is dismissed in this callback or in onError.
				if(progressDialog.isShowing())progressDialog.dismiss();
			}
		});
	}
	
	/**
	 * Only the user id is set; loginout sends whatever RqLoginoutBean.toString produces.
	 */
	private RqLoginoutBean getRqLoginoutBean(String UserId){
		RqLoginoutBean rqLoginoutBean = new RqLoginoutBean();
		rqLoginoutBean.setUserId(UserId);
		return rqLoginoutBean;
	}
	
	/**
	 * Sends one general preference, chosen by op, to syncPreferencesgeneral. Success is silent,
	 * code 601 is dropped without a message, and 404 raises the re-login dialog on the given
	 * context. Other codes toast the server message, and transport errors toast the localized fail
	 * string.
	 */
	public void changeSetting(final Context context, String op)
	{
		BaseNetService.syncPreferencesgeneral(getSettingBean(op).toString(), new MyObserver<String>() {
			@Override
			public void onNext(ResultEntity<String> responseBodyResultEntity) {
				if (responseBodyResultEntity.isOk()) {
				} else {
					if (responseBodyResultEntity.getCode() == 404) {
						AlertDialog.Builder builderr = new AlertDialog.Builder(context).setMessage(responseBodyResultEntity.getMsg()).setPositiveButton("确定", null);
						builderr.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialogInterface) {
								UserSharedPreferences.saveString("token", "gengyun");
								Intent i = new Intent(context, LoginActivity.class);
								startActivity(i);
							}
						});
						builderr.show();
					} else if (responseBodyResultEntity.getCode() == 601) {
					}else {
						ToastUtil.showShort(responseBodyResultEntity.getMsg());
					}
				}
			}
			@Override
			public void onError(Throwable e) {
				ToastUtil.showShort(Res.getString("fail"));
			}
			@Override
			public void onCompleted() {
			}
		});
	}
	
	
	/**
	 * Each op from 3 to 17 copies one stored string; for example, op "5" copies WEEKSTART into
	 * weekStart. Any other op leaves every setting field unset but still sends the user id and op.
	 * A null op throws NullPointerException at the String switch.
	 */
	private static SettingBean getSettingBean(String op)
	{
		SettingBean sb = new SettingBean();
		switch (op)
		{
			case "3":
				sb.setLanguage(UserSharedPreferences.getString("LANGUAGE"));
				break;
			case "4":
				sb.setIndexFlag(UserSharedPreferences.getString("INDEXFLAG"));
				break;
			case "5":
				sb.setWeekStart(UserSharedPreferences.getString("WEEKSTART"));
				break;
			case "6":
				sb.setActionDurationTime(UserSharedPreferences.getString("ACTIONDURATIONTIME"));
				break;
			case "7":
				sb.setQuickCollect(UserSharedPreferences.getString("QUICKCOLLECT"));
				break;
			case "8":
				sb.setDayStartTime(UserSharedPreferences.getString("DAYSTARTTIME"));
				break;
			case "9":
				sb.setCycleDisplay(UserSharedPreferences.getString("CYCLEDISPLAY"));
				break;
			case "10":
				sb.setAppSound(UserSharedPreferences.getString("APPSOUND"));
				break;
			case "11":
				sb.setLunarFlag(UserSharedPreferences.getString("LUNARFLAG"));
				break;
			case "12":
				sb.setAppPush(UserSharedPreferences.getString("APPPUSH"));
				break;
			case "13":
				sb.setRemindSound(UserSharedPreferences.getString("REMINDSOUND"));
				break;
			case "14":
				sb.setRemindVibrate(UserSharedPreferences.getString("REMINDVIBRATE"));
				break;
			case "15":
				sb.setSmsFlag(UserSharedPreferences.getString("SMSFLAG"));
				break;
			case "16":
				sb.setMsgRemind_AdTime(UserSharedPreferences.getString("MSGREMIND_ADTIME"));
				break;
			case "17":
				sb.setSmsLastTime(UserSharedPreferences.getString("SMSLASTTIME"));
				break;
		}
		sb.setUserId(UserSharedPreferences.getString("UserId"));
		sb.setOp(op);
		return sb;
	}
	
	
	/**
	 * Reply handling matches changeSetting, but the body is the whole profile sent to
	 * updateUserinfo.
	 */
	public void changeUserInfo(String op, final Context context)
	{
		BaseNetService.updateUserinfo(getUserInfoBean(op).toString(), new MyObserver<String>() {
			@Override
			public void onNext(ResultEntity<String> responseBodyResultEntity) {
				if (responseBodyResultEntity.isOk()) {
				} else {
					if (responseBodyResultEntity.getCode() == 404) {
						AlertDialog.Builder builderr = new AlertDialog.Builder(context).setMessage(responseBodyResultEntity.getMsg()).setPositiveButton("确定", null);
						builderr.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialogInterface) {
								UserSharedPreferences.saveString("token", "gengyun");
								Intent i = new Intent(context, LoginActivity.class);
								startActivity(i);
							}
						});
						builderr.show();
					} else if (responseBodyResultEntity.getCode() == 601) {
					}else {
						ToastUtil.showShort(responseBodyResultEntity.getMsg());
					}
				}
			}
			
			@Override
			public void onError(Throwable e) {
				ToastUtil.showShort(Res.getString("fail"));
			}
			
			@Override
			public void onCompleted() {
			}
		});
	}
	
	/**
	 * All four profile fields are filled for every op, so the server receives birthday, sex, real
	 * name and user name together whichever op is requested.
	 */
	private static UserInfoBean getUserInfoBean(String op)
	{
		UserInfoBean uib = new UserInfoBean();
		uib.setUserId(UserSharedPreferences.getString("UserId"));
		uib.setOp(op);
		uib.setBirthDay(UserSharedPreferences.getString("BIRTHDAY"));
		uib.setSex(UserSharedPreferences.getString("SEX"));
		uib.setRealName(UserSharedPreferences.getString("REALNAME"));
		uib.setUserName(UserSharedPreferences.getString("name"));
		return uib;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data){
			super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the badge is refreshed after returning from any sub-screen
		// opened in onClick.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("UserId", UserSharedPreferences.getString("UserId"));
		jsonObject.put("Version", getVersion());//获取当前版本
		BaseNetService.getUpdate(jsonObject.toString(), new MyObserver<String>() {
			@Override
			public void onCompleted() {
			}
			@Override
			public void onError(Throwable e) {
			}
			@Override
			public void onNext(ResultEntity<String> responseBodyResultEntity) {
				// Only codes 404 and 0 are handled; any other code, and onError, leave the badge
				// as it was.
				if (responseBodyResultEntity.getCode() == 404) {
					android.support.v7.app.AlertDialog.Builder builderr = new android.support.v7.app.AlertDialog.Builder(SettingActivity.this).setMessage(responseBodyResultEntity.getMsg()).setPositiveButton("确定", null);
					builderr.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							UserSharedPreferences.saveString("token", "gengyun");
							Intent i = new Intent(SettingActivity.this, LoginActivity.class);
							startActivity(i);
						}
					});
					builderr.show();
				}else if (responseBodyResultEntity.getCode() == 0) {
					
					// Any exception while reading the first update entry, such as an empty list,
					// is caught and leaves getUpdate null, so the badge is hidden. For example,
					// one update entry shows the badge and an empty list hides it.
					RqUpdate rqUpdate = JSON.parseObject(responseBodyResultEntity.getData(), RqUpdate.class);
					Update getUpdate = null;
					try {
						getUpdate = rqUpdate.getUpdate().get(0);
					} catch (Exception e) {
						
					}
					if (getUpdate != null) {
						// Both branches post to mHandler with no delay: what 10 shows the badge
						// and what 1 hides it. The obj 0 is not read by handleMessage.
						mHandler.sendMessageDelayed(mHandler.obtainMessage(10, 0), 0);
					} else {
						mHandler.sendMessage(mHandler.obtainMessage(1));
					}
				}
			}
		});
	}
	
	/**
	 * Built with the no-argument constructor while the activity is constructed on the main thread,
	 * so messages run on the main looper, where views may be changed. Unknown what values are
	 * ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.out.println("handleMessage()" + msg);
			switch (msg.what) {
				case 1:
					ifnew.setVisibility(View.GONE);
					break;
				case 10:
					ifnew.setVisibility(View.VISIBLE);
					break;
			}
		}
	};
	
	/**
	 * Returns the installed versionName. If the lookup throws, it falls back to "1.0", which
	 * onResume then sends to getUpdate as the current version.
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			return version;
		} catch (Exception e) {
			e.printStackTrace();
			return "1.0";
		}
	}
	
	/**
	 * 判断是否安装了华为移动服务
	 */
	private boolean isHW() {
		// True when the com.huawei.hwid package is installed; NameNotFoundException is printed and
		// the method returns false.
		PackageManager mPackageManager = getPackageManager();
		try {
			PackageInfo info = mPackageManager.getPackageInfo("com.huawei.hwid", 0);
			if (info != null) {
				int versionCode = info.versionCode;
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}
}
