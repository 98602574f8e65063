/*
 * Shows the in-app help as a web page inside a WebView under a title bar, with a white status bar
 * and dark icons. onCreate registers the activity with ActivityManage, and onDestroy removes it.
 * onCreate then runs view lookup, status bar styling, page setup and click wiring in that order,
 * because getView and addListener use the views that initView finds. The system back key first
 * steps back through the WebView history and closes the screen only when there is no earlier page.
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

public class HelpActivity extends AppCompatActivity implements View.OnClickListener{
    private WebView webView;
    private View title;
    private TextView name;

    private ScrollView scrollView;
    private static int evernote=0;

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
        title=findViewById(R.id.title);
        scrollView=findViewById(R.id.scrll_View);
        webView=findViewById(R.id.webView);
        name=findViewById(R.id.name);
    }

    private void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    private void getView() {
        name.setText("帮助文档");
        //设置webview支持javascript
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl("http://www.app-help.example/help/");
        // The finish button in the title bar is hidden on this screen, so back is the only visible
        // way out through the title bar.
        findViewById(R.id.finish).setVisibility(View.GONE);
    }

    private void addListener() {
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
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // For example, after opening two links from the help page, back first returns to the first
        // link and then to the help page, and only the third press runs the default close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
