/*
 * Shows a web page for the signed-in user inside a WebView. onCreate registers with
 * ActivityManage, binds the views, sets a white status bar with dark icons, then loads a fixed
 * page with the stored UserId as a query parameter. Both the back and finish buttons close the
 * screen, and onDestroy unregisters it.
 */
package com.example.wegoal.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import com.example.wegoal.R;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;

/**
 * 印象笔记页面
 */

public class EverNoteActivity extends AppCompatActivity implements  View.OnClickListener{

    private View title;
    private ScrollView scrollView;

    private static int evernote = 0;
    private WebView webView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so ActivityManage only holds live instances.
        ActivityManage.addActivity(this);//将此activity 添加到activitymanage.

        setContentView(R.layout.evernote);

        // initView must run first, because getView and addListener use the views it looks up.
        initView();
        init();
        getView();
        addListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void initView(){

        title = findViewById(R.id.title);
        scrollView = (ScrollView) findViewById(R.id.scrll_View);
        webView = (WebView)findViewById(R.id.webView);

    }

    private void init(){
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this,true);

    }

    /**
     * JavaScript is enabled, and every link is loaded back into this same WebView, so navigation
     * never leaves for an external browser.
     */
    private void getView() {
        //设置有脚本执行
        webView.getSettings().setJavaScriptEnabled(true);
        //链接在当前WebView中打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        // If no UserId is stored and getString returns null, StringBuffer appends the text "null"
        // to the query.
        webView.loadUrl(new StringBuffer().append("http://www.planner.example/evernote/")
                .append("index_china.php?UserId=")
                .append(UserSharedPreferences.getString("UserId")).toString());
    }


    private void addListener(){
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.finish:
                finish();
                break;
        }
    }



}
