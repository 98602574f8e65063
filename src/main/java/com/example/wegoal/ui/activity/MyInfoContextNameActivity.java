/*
 * Shows an edit screen whose heading and starting text come from the "title" and "text" intent
 * extras. Finish sends the edited text back under "value" with result code 2, and back closes
 * without setting a result.
 */
package com.example.wegoal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.StatusBarUtils;

public class MyInfoContextNameActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView title;
    private EditText text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with ActivityManage here and removed in onDestroy, so the two calls stay
        // paired for the activity's lifetime.
        ActivityManage.addActivity(this);
        setContentView(R.layout.myinfo_context_name);
        // initView must run before init, because init writes the extras into the title and text
        // views that initView looks up.
        initView();
        init();
        addListener();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    /**
     * 初始化控件
     */
    private void initView(){
        title = findViewById(R.id.title);
        text = findViewById(R.id.text);
    }

    private void init(){
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this,true);
        title.setText(getIntent().getStringExtra("title"));
        text.setText(getIntent().getStringExtra("text"));
    }

    /**
     * 给点击事件添加监听器
     */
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
                Intent intent = new Intent();
                intent.putExtra("value",text.getText().toString());
                // Result code 2 with the "value" extra is what the caller receives; back only
                // calls finish, so no result is set on that path.
                setResult(2,intent);
                finish();
                break;
            default:
                break;
        }
    }
}
