/*
 * Edits a project's description as plain text. The passed text is loaded into the field with the
 * cursor at its end. The trimmed text is returned only through the finish button.
 */
package com.example.wegoal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.example.wegoal.R;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.StatusBarUtils;

/**
 * 项目描述的编辑页。读 "desc"（项目描述，纯文本），完成时以结果码 1 把新的描述放在 "desc" 里返回；
 * 新建/编辑项目页（NewProjectActivity、2、3）在结果码 1 时把它填回描述一栏。返回键不带结果关闭。
 */
public class AddDescriptionActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText description;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.adddescription);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        description = (EditText) findViewById(R.id.description);
        String desc = getIntent().getStringExtra("desc");
        // A missing extra leaves the field empty instead of failing, so a new project with no
        // description can open this page.
        if (desc != null) {
            description.setText(desc);
            // Puts the cursor after the existing text so typing continues at the end.
            description.setSelection(desc.length());
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.finish).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.finish:
                Intent intent = new Intent();
                // Trimmed before returning, so text made only of whitespace comes back as an empty
                // description.
                intent.putExtra("desc", description.getText().toString().trim());
                setResult(1, intent);
                finish();
                break;
        }
    }
}
