/*
 * Lists the user's feedback entries fetched from the server. init sends a request built from op
 * "0" and the stored UserId. On success, the JSON data is parsed into the static mList and getView
 * attaches a new FeedbackAdapter. Code 404 unbinds the push account, shows the server message, and
 * on dismiss replaces the stored token and opens LoginActivity; other failures show a toast. The
 * gofeed button opens FeedbackGoActivity for a result, and any return reruns init, which refetches
 * the list.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.FeedbackContextBean;
import com.example.wegoal.net.response.FeedbackBean;
import com.example.wegoal.ui.adapter.FeedbackAdapter;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;

import java.util.List;

/**
* @Description: 我的反馈问题
*/
public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it is shared across instances and outlives this activity; each successful fetch
     * replaces it as a whole.
     */
    private static List<FeedbackBean> mList;
    private FeedbackAdapter feedbackAdapter;

    private ListView feedbacklist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);//将此activity 添加到activitymanage.

        setContentView(R.layout.feedback);

        // initView must come before init, because the response callback calls getView, which needs
        // feedbacklist.
        initView();
        init();
        addListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void initView(){

        feedbacklist = (ListView)findViewById(R.id.feedbacklist);

    }

    private void init(){
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this,true);
        //从服务器获取并展示反馈问题列表
        BaseNetService.syncFeedback(getFeedbackBean().toString(),
                new MyObserver<String>() {
                    @Override
                    public void onNext(ResultEntity<String> result_data) {
                        if (result_data.isOk()){
                            mList = JSON.parseArray(result_data.getData(),FeedbackBean.class);
                            // The adapter is only built once data arrives; until then the list has
                            // no adapter.
                            FeedbackActivity.this.getView();
                        }else {
                            // Code 404 is treated as a lost login: push account binding is removed
                            // before the user is sent to log in.
                            if(result_data.getCode() == 404){
                                //解除绑定
                                MiPushClient.unsetUserAccount(FeedbackActivity.this,
                                        UserSharedPreferences.getString("UserId"),null);
                                AlertDialog.Builder builder = new AlertDialog.Builder(FeedbackActivity.this)
                                        .setMessage(result_data.getMsg()).setPositiveButton("确定",null);
                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        //使token失效后跳转到登录界面
                                        UserSharedPreferences.saveString("token","gengyun");
                                        Intent intent = new Intent(FeedbackActivity.this,LoginActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                builder.show();

                            }else {
                                ToastUtil.showShort(result_data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors only show a toast and leave any current list
                        // as it is.
                        ToastUtil.showShort("数据获取失败");
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void getView() {
        feedbackAdapter = new FeedbackAdapter(this,mList);
        feedbacklist.setAdapter(feedbackAdapter);

    }

    private void addListener(){

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.gofeed).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.gofeed:
                Intent intent = new Intent(this,FeedbackGoActivity.class);
                // Request code 1; onActivityResult checks neither the request code nor the result
                // code.
                startActivityForResult(intent,1);

        }
    }

    private FeedbackContextBean getFeedbackBean(){

        FeedbackContextBean feedbackContextBean = new FeedbackContextBean();
        feedbackContextBean.setOp("0");
        feedbackContextBean.setUserId(UserSharedPreferences.getString("UserId"));
        // Logs the request to standard output before it is sent.
        System.out.println(feedbackContextBean.toString());
        return feedbackContextBean;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs the status bar setup and the fetch again on every return, even when the user backs
        // out of FeedbackGoActivity without sending anything.
        init();

    }
}
