/*
 * Changes the password of a signed-in user: the user types the old password and the new one twice,
 * and the values are checked before one request is sent. onCreate registers the activity with
 * ActivityManage, inflates the layout, caches the views and attaches listeners; onDestroy removes
 * it again. Text watchers show the clear and show icons of each field only while that field holds
 * text, and one isPwdShow flag shows or hides all three fields at once. The request reuses the
 * smsChangePwd endpoint with op "2" and reads the user id and phone from UserSharedPreferences. A
 * success reply closes the screen once the stream completes, and a 404 reply leads to a dialog
 * that sends the user to LoginActivity.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.response.RegisterBean;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.utils.ValidateUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.ht.baselib.utils.UIUtils;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;

/**
 * Extends AppCompatActivity directly rather than BaseActivity, so it handles its own lifecycle,
 * click routing and status bar.
 */
public class ResetPasswordActivity2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * 清除密码图标
     */
    private ImageView deleteoldpassword;
    /**
     * 清除密码图标
     */
    private ImageView deletenewpassword;
    /**
     * 清除密码图标
     */
    private ImageView deletenewpassword2;
    /**
     * 显示密码图标
     */
    private ImageView seeoldpassword;
    /**
     * 显示密码图标
     */
    private ImageView seenewpassword;
    /**
     * 显示密码图标
     */
    private ImageView seenewpassword2;
    /**
     * The three password inputs; each has its own clear icon and show icon, which appear only
     * while it holds text.
     */
    private EditText oldpassword;
    private EditText newpassword;
    private EditText newpassword2;
    /**
     * The scroll view and the title bar are looked up in initView, but no code below reads them.
     */
    private ScrollView scrollView;
    private View title;
    /**
     * Starts false, so all fields are masked at first; all three show icons read and flip this one
     * flag.
     */
    private boolean isPwdShow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on create and removed in onDestroy, so ActivityManage tracks this screen only
        // while it exists.
        ActivityManage.addActivity(this);
        // The layout must be set before initView, because findViewById returns views only from the
        // inflated layout.
        setContentView(R.layout.resetpassword);
        initView();
        init();
        // Runs after initView, because the text watchers use the EditText fields that initView
        // fills.
        addListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed after super.onDestroy, undoing the addActivity call in onCreate.
        ActivityManage.removeActivity(this);
    }

    /**
     * Caches the views in fields; addListener looks up the clickable icons again by id, which
     * returns the same views.
     */
    private void initView() {
        title = findViewById(R.id.title);
        scrollView = (ScrollView) findViewById(R.id.scrll_View);
        oldpassword = (EditText) findViewById(R.id.oldpassword);
        newpassword = (EditText) findViewById(R.id.newpassword);
        newpassword2 = (EditText) findViewById(R.id.newpassword2);
        deleteoldpassword = (ImageView) findViewById(R.id.deleteoldpassword);
        deletenewpassword = (ImageView) findViewById(R.id.deletenewpassword);
        deletenewpassword2 = (ImageView) findViewById(R.id.deletenewpassword2);
        seeoldpassword = (ImageView) findViewById(R.id.seeoldpassword);
        seenewpassword = (ImageView) findViewById(R.id.seenewpassword);
        seenewpassword2 = (ImageView) findViewById(R.id.seenewpassword2);
    }

    private void init() {
        //设置状态栏为亮色 文字为黑色
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    private void addListener() {
        // The back and finish views are not cached in fields; they matter only as click targets.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.finish).setOnClickListener(this);
        findViewById(R.id.deleteoldpassword).setOnClickListener(this);
        findViewById(R.id.deletenewpassword).setOnClickListener(this);
        findViewById(R.id.deletenewpassword2).setOnClickListener(this);
        findViewById(R.id.seeoldpassword).setOnClickListener(this);
        findViewById(R.id.seenewpassword).setOnClickListener(this);
        findViewById(R.id.seenewpassword2).setOnClickListener(this);
        // As in the SMS reset screen, only onTextChanged works; there is no confirm button here to
        // enable or disable.
        oldpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // E.g. typing the first character shows both icons, and deleting the last one
                // hides them again.
                if (s.length() > 0) {
                    deleteoldpassword.setVisibility(View.VISIBLE);
                    seeoldpassword.setVisibility(View.VISIBLE);
                } else {
                    deleteoldpassword.setVisibility(View.GONE);
                    seeoldpassword.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        newpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    deletenewpassword.setVisibility(View.VISIBLE);
                    seenewpassword.setVisibility(View.VISIBLE);

                } else {
                    deletenewpassword.setVisibility(View.GONE);
                    seenewpassword.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        newpassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    deletenewpassword2.setVisibility(View.VISIBLE);
                    seenewpassword2.setVisibility(View.VISIBLE);

                } else {
                    deletenewpassword2.setVisibility(View.GONE);
                    seenewpassword2.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Every registered view routes here and is told apart by its view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.finish:
                resetpassword();

                break;
            case R.id.deleteoldpassword:
                oldpassword.setText("");
                break;
            case R.id.deletenewpassword:
                newpassword.setText("");
                break;
            case R.id.deletenewpassword2:
                newpassword2.setText("");
                break;
            case R.id.seeoldpassword:
                // All three show icons run the same toggle, so tapping any one of them masks or
                // reveals all three fields; unlike the SMS screen, the cursor is not moved to the
                // end.
                if (isPwdShow) {
                    oldpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newpassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPwdShow = false;
                } else {
                    oldpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newpassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPwdShow = true;
                }
                break;
            // Same toggle as the old-password icon, kept as a separate case for the new-password
            // icon.
            case R.id.seenewpassword:
                if (isPwdShow) {
                    oldpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newpassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPwdShow = false;
                } else {
                    oldpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newpassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPwdShow = true;
                }
                break;
            case R.id.seenewpassword2:
                if (isPwdShow) {
                    oldpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newpassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPwdShow = false;
                } else {
                    oldpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newpassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPwdShow = true;
                }
                break;
        }
    }

    /**
     * The checks run in order: new password, old password, confirmation; any failure returns with
     * no message shown here.
     */
    private void resetpassword() {
        if (!(ValidateUtils.pwd(newpassword.getText().toString()))) {
            return;
        }
        if (!(ValidateUtils.pwd(oldpassword.getText().toString()))) {
            return;
        }

        if (!(ValidateUtils.pwd(newpassword2.getText().toString()))) {
            return;
        }

        // Each value has already passed ValidateUtils.pwd, so only a real mismatch reaches this
        // toast.
        if (!newpassword.getText().toString().equals((newpassword2.getText().toString()))) {
            UIUtils.showToast("两次新密码输入不一致，请重新输入");
            return;
        }

        // The body is the string form of the bean built in getRegisterBean.
        BaseNetService.smsChangePwd(getRegisterBean().toString(),
                new MyObserver<String>() {
                    // Holds the outcome of onNext until onCompleted, so the screen closes only
                    // after the stream ends with an OK result.
                    private boolean changed;

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort("修改失败");

                    }

                    @Override
                    public void onCompleted() {
                        // When the request fails, onError runs instead and changed stays false, so
                        // the screen stays open.
                        if (changed) {
                            ResetPasswordActivity2.this.finish();
                        }


                    }

                    @Override
                    public void onNext(ResultEntity<String> baseEntity) {
                        // Recorded before the checks below, so onCompleted can read it whichever
                        // branch runs.
                        changed = baseEntity.isOk();
                        if (!baseEntity.isOk()) {
                            // Only the 404 result code gets a dialog; every other failure shows
                            // its server message in a short toast.
                            if (baseEntity.getCode() == 404) {
                                AlertDialog.Builder ad = new AlertDialog.Builder(ResetPasswordActivity2.this).setMessage(baseEntity.getMsg()).setPositiveButton("确定", null);

                                // The positive button has no listener of its own, so it simply
                                // dismisses the dialog, and dismissing it in any way runs this
                                // listener.
                                ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // A fixed string is written under the "token" key before
                                        // LoginActivity is opened; this screen is not finished
                                        // here.
                                        UserSharedPreferences.saveString("token", "gengyun");
                                        Intent intent = new Intent(ResetPasswordActivity2.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                ad.show();
                            } else {
                                // Non-OK replies that are not 404 only show the server message and
                                // leave the screen open.
                                ToastUtil.showShort(baseEntity.getMsg());
                            }


                        }
                    }
                });

    }

    /**
     * 获取RegisterBean
     */
    private RegisterBean getRegisterBean() {
        // Reads the new password when the request is built, after the checks have passed.
        RegisterBean bean = new RegisterBean();
        // Op "2" goes out with this in-app change, against "1" from the SMS-code reset screen.
        bean.setOp("2");
        // The user id and phone come from the values saved under "UserId" and "UserCount".
        bean.setUserId(UserSharedPreferences.getString("UserId"));
        // A fixed code string is sent, because this screen has no SMS code field; the module id is
        // the same 77 the SMS screen sends.
        bean.setCode("1234");
        bean.setModuleId(77);
        bean.setPassword(newpassword.getText().toString());
        // The phone is read from the stored "UserCount" value rather than from any field on this
        // screen.
        bean.setPhone(UserSharedPreferences.getString("UserCount"));
        return bean;
    }

}
