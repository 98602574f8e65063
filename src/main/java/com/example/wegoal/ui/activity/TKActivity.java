/*
 * Shows the privacy terms page in a WebView under a fixed title. onCreate binds views, styles the
 * status bar, then getView enables JavaScript, keeps link navigation inside the WebView, loads the
 * page and hides the finish button. The back button closes the screen, and the back key first
 * walks back through the page history.
 */
package com.example.wegoal.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.StatusBarUtils;

public class TKActivity extends AppCompatActivity implements View.OnClickListener {

    private View title;
    private ScrollView scrollView;
    private static int evernote=0;
    private WebView webView;
    private TextView name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.evernote);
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

    private void initView() {
        title = findViewById(R.id.title);
        scrollView = findViewById(R.id.scrll_View);
        webView = findViewById(R.id.webView);
        name= findViewById(R.id.name);
    }

    private void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);//设置状态栏背景
        StatusBarUtils.setAndroidNativeLightStatusBar(this,true);//设置黑色字符
    }

    private void getView() {
        name.setText("隐私条款");
        WebSettings ws=webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // Each link the page follows is loaded in this same WebView, and returning true marks it
        // handled, so navigation stays on this screen and builds up the history used by
        // onBackPressed.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl("http://www.helpsite.example/help/index.php?Id=209");
        // The finish button is hidden, although addListener still gives it a handler that closes
        // the screen.
        findViewById(R.id.finish).setVisibility(View.GONE);
    }

    private void addListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.finish:
                finish();
                break;
        }
    }

    /**
     * The back key goes back in the page history, and leaves the screen from the first page.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
