/*
 * Turns an action's description from HTML into editable text and back. onCreate renders the
 * incoming "desc" HTML into the EditText. The finish button encodes the edited text back to HTML
 * and returns it. Like every screen here, it registers with ActivityManage in onCreate and removes
 * itself in onDestroy.
 */
package com.example.wegoal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.wegoal.R;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.StatusBarUtils;

/**
 * 行动描述的编辑页。读 "desc"（行动的描述，HTML），完成时以结果码 3 把新的描述放在 "desc" 里返回；
 * 调用它的行动页都按结果码分辨返回的页面（1 时间，3 描述，4 地点，5 联系人），并用 Html.fromHtml 显示描述。
 * 返回键不带结果关闭。
 */
public class CollectActionEditDescriptionActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText description;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.collectactiondescription_edit);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        description = (EditText) findViewById(R.id.description);
        String desc = getIntent().getStringExtra("desc");
        // 描述是 HTML，按显示的样子放进输入框；没有描述时为空
        if (desc != null && desc.length() > 0) {
            description.setText(Html.fromHtml(desc));
            // Moves the cursor to the end, so typing continues after the existing text instead of
            // at the start.
            description.setSelection(description.getText().length());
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
                // 只有空白时返回空串，调用方据此清掉描述；其余转成 HTML：转义 <、>、&、引号，换行成 <br>
                String desc = "";
                // trim only decides whether anything was typed; the encoded text keeps its own
                // leading and trailing spaces. For example, "a\nb" returns "a<br>b", while "   "
                // returns "".
                if (description.getText().toString().trim().length() > 0) {
                    desc = TextUtils.htmlEncode(description.getText().toString()).replace("\n", "<br>");
                }
                Intent intent = new Intent();
                intent.putExtra("desc", desc);
                setResult(3, intent);
                finish();
                break;
        }
    }
}
