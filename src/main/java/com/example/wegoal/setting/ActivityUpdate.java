/*
 * Shows whether a newer version exists. onCreate sends the installed versionName to
 * getUpdate_version, and a reply with entries fills in the title, time and content of the first
 * one and reveals the download button. An empty list shows the up-to-date text, a non-zero code
 * shows the server's message, and a network error shows a retry hint. The download button hands
 * the apk address from ConfigSet to whatever app handles ACTION_VIEW.
 */
package com.example.wegoal.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.Update;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 版本更新：按当前版本向服务器取新版本列表（api/getUpdate_version，登录前也可用），显示最新一条的
 * 标题、时间和内容；下载交给系统打开 ConfigSet 的安装包地址。
 */
public class ActivityUpdate extends AppCompatActivity implements View.OnClickListener {
	private TextView update_title, update_time, update_content, download;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManage.addActivity(this);
		setContentView(R.layout.activity_update);
		StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
		StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
		update_title = (TextView) findViewById(R.id.update_title);
		update_time = (TextView) findViewById(R.id.update_time);
		update_content = (TextView) findViewById(R.id.update_content);
		download = (TextView) findViewById(R.id.download);
		findViewById(R.id.back).setOnClickListener(this);
		download.setOnClickListener(this);
		getUpdate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManage.removeActivity(this);
	}

	private void getUpdate() {
		JSONObject obj = new JSONObject();
		try {
			// If put throws, the request still goes out, only without Version.
			obj.put("Version", getVersion());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		BaseNetService.getUpdate_version(obj.toString(), new MyObserver<String>() {
			@Override
			public void onNext(ResultEntity<String> result) {
				// Code 0 is success and data is a JSON array of versions. Only infos.get(0) is
				// shown, so the order the server sends decides which entry appears.
				if (result.getCode() == 0) {
					List<Update> infos = JSON.parseArray(result.getData(), Update.class);
					if (infos != null && infos.size() > 0) {
						Update update = infos.get(0);
						update_title.setText(update.getTitle());
						update_time.setText(update.getCreateTime());
						update_content.setText(update.getContent());
						// The download button is made visible only on this path, after an entry
						// has been filled in.
						download.setVisibility(View.VISIBLE);
					} else {
						update_title.setText("已是最新版本");
					}
				} else {
					update_title.setText(result.getMsg());
				}
			}

			@Override
			public void onError(Throwable e) {
				update_title.setText("网络异常，请稍后重试");
			}

			@Override
			public void onCompleted() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.download:
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConfigSet.getApk_url())));
				} catch (ActivityNotFoundException e) {
					ToastUtil.showShort("没有可以下载的应用！");
				}
				break;
		}
	}

	/**
	 * 已安装的 versionName，取不到时为 "1.0"
	 */
	public String getVersion() {
		try {
			// The catch-all means any failure here still yields a version string, so the request
			// in getUpdate is always sent.
			return this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "1.0";
	}
}
