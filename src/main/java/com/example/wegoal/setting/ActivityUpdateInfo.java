/*
 * Shows the latest update notice and lets the user open the upgrade screen. Each time the screen
 * resumes, it posts the user id and the installed version name to BaseNetService.getUpdate. A
 * code-0 reply fills the title and text views from the first Update entry. A 404 reply shows the
 * server message and, once the dialog is dismissed, replaces the stored token and opens
 * LoginActivity. The activity registers with ActivityManage on create and unregisters on destroy.
 */
package com.example.wegoal.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqUpdate;
import com.example.wegoal.net.request.Update;
import com.example.wegoal.ui.activity.LoginActivity;
import com.example.wegoal.utils.ActivityManage;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUpdateInfo extends Activity{
	RelativeLayout updateEntry,zn_info;
	ImageView back;
    TextView help_time;
    TextView help_cont;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy, so ActivityManage holds this instance only
		// while it is alive.
		ActivityManage.addActivity(this);
		setContentView(R.layout.updateinfo);
		
		zn_info = (RelativeLayout) this.findViewById(R.id.zn_info);
		back = (ImageView) this.findViewById(R.id.back);
		updateEntry = (RelativeLayout)findViewById(R.id.sj);
		help_cont = (TextView)findViewById(R.id.help_cont);

		help_time = (TextView)findViewById(R.id.help_time);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}});
		// Returning from ActivityUpdate triggers onResume again, and with it a fresh request.
		updateEntry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ActivityUpdateInfo.this,ActivityUpdate.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManage.removeActivity(this);
	}

	protected void onResume() {
		super.onResume();
        // The request is built here rather than in onCreate so the notice is reloaded whenever the
        // screen comes back to the front.
        JSONObject obj = new JSONObject();
		try {
			obj.put("UserId", UserSharedPreferences.getString("UserId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Each put has its own try, so a failure adding UserId still lets Version be added.
		try {
			obj.put("Version",getVersion());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		BaseNetService.getUpdate(obj.toString(), new MyObserver<String>() {
			@Override
			public void onNext(ResultEntity<String> result) {
				// Codes other than 404 and 0, and network errors, leave the views unchanged.
				if(result.getCode()==404){
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUpdateInfo.this).setMessage(result.getMsg())
							.setPositiveButton("确定",null);
					builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							// Runs on any dismissal, including the OK button, which has no
							// listener of its own; the token is overwritten with a fixed string
							// before the login screen starts.
							UserSharedPreferences.saveString("token", "gengyun");
							Intent intent = new Intent(ActivityUpdateInfo.this,LoginActivity.class);
							startActivity(intent);
						}
					});
					builder.show();
				}else if(result.getCode()==0){
					RqUpdate help = JSON.parseObject(result.getData(), RqUpdate.class);
					// A null parse result or an empty update list returns early, keeping whatever
					// text the views already show.
					if (help == null || help.getUpdate() == null || help.getUpdate().isEmpty()) {
						return;
					}
					Update update = help.getUpdate().get(0);
					help_time.setText(update.getTitle());
					help_cont.setText(update.getContent());
				}
			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onCompleted() {

			}
		});

	}
	public String getVersion(){
		try {
			String pkName = this.getPackageName();
			String versionName = this.getPackageManager().getPackageInfo(pkName,0).versionName;
			return versionName;
		}catch (Exception e){
			e.printStackTrace();
		}
		// Reached only when the package lookup throws, so the server then receives "1.0" as the
		// version.
		return "1.0";
	}

}
