/*
 * Drives a password reset that is confirmed by an SMS code: the user enters a phone number, the
 * new password twice and the code. The base class calls initChildView, initChildData and
 * setChildViewListener to bind views, text watchers and click listeners. Each text watcher calls
 * changeBtnStatus, so the confirm button is enabled only while all four fields hold text. Tapping
 * "get code" starts a 60-second CountDownTimerUtils, whose ticks reach handleMessage through
 * mHandler as what=100 or 200 and drive the button label. The confirm button runs validation, then
 * sends the reset request and closes the screen on success.
 */
package com.example.wegoal.ui.activity;

import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.application.AppApplication;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqSendSmsBean;
import com.example.wegoal.net.response.RegisterBean;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.utils.ValidateUtils;
import com.ht.baselib.application.HTApplication;
import com.ht.baselib.utils.ToastUtil;
import com.ht.baselib.utils.UIUtils;
import com.ht.uilib.base.BaseActivity;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;

/**
 * Relies on BaseActivity for mTitleBarView, mHandler, the init hooks and a shared onClick; the
 * timer is the only state that outlives a single click.
 */
public class ResetPasswordActivity extends BaseActivity {
    /**
     * 手机号输入框
     */
    private EditText mTelView;
    /**
     * 清除手机号图标
     */
    private View mClearTelView;

    /**
     * 密码输入框
     */
    private EditText mPwdView;
    /**
     * 密码输入框
     */
    private EditText mPwdView2;
    /**
     * 清除密码图标
     */
    private View mClearPwdView;
    /**
     * 清除密码图标
     */
    private View mClearPwdView2;

    /**
     * 密码可见按钮
     */
    private View mSeePwdView;
    /**
     * 密码可见按钮
     */
    private View mSeePwdView2;

    /**
     * 验证码输入框
     */
    private EditText mCodeView;
    /**
     * 获取验证码按钮
     */
    private TextView mGetCodeView;

    /**
     * 确定按钮
     */
    private View mBtnView;
    /**
     * 是否显示密码
     */
    private boolean isPwdShow;

    /**
     * 倒计时间器对象
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    /**
     * Cancelling here stops the timer from posting tick or finish messages after the screen is
     * gone; the timer stays null if no code was ever requested.
     */
    @Override
    protected void onDestroy() {
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initTitleBar() {
        // Only styles the title bar; the back action on the left icon is left to BaseActivity.
        mTitleBarView.setLeftBtnIcon(R.mipmap.back_black)
                .setBackgroundColor(UIUtils.getColor(R.color.white));
    }

    /**
     * 初始化子视图
     */
    @Override
    protected void initChildView() {

        // The ids are reused from other layouts, so the phone field carries a "clear_edittext" id
        // and the code field a "login" id.
        mTelView = (EditText) findViewById(R.id.et_view_clear_edittexttel);
        mClearTelView = findViewById(R.id.iv_view_clear_edittext);

        mPwdView = (EditText) findViewById(R.id.et_view_clear_edittext);
        mPwdView2 = (EditText) findViewById(R.id.et_view_clear_edittext2);
        mClearPwdView = findViewById(R.id.iv_view_clear_edittext_clear);
        mClearPwdView2 = findViewById(R.id.iv_view_clear_edittext_clear2);
        mSeePwdView = findViewById(R.id.iv_view_clear_edittext_see);
        mSeePwdView2 = findViewById(R.id.iv_view_clear_edittext_see2);

        mCodeView = (EditText) findViewById(R.id.et_activity_login_code);
        mGetCodeView = (TextView) findViewById(R.id.et_activity_login_get_code);

        mBtnView = findViewById(R.id.btn_activity_login);

        // Must run after every findViewById above, because both helpers dereference these fields.
        setTypeface();

        // Listeners are attached before any text is set, so the text that initChildData sets in
        // debug mode also passes through them.
        addTextChangedListener();

        //设置状态栏为亮色 文字为黑色
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        // Passing true asks for dark status-bar icons so they stay visible on the white status bar
        // set above.
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * 设置字体
     */
    private void setTypeface(){
        // The shared typeface is applied to the four text inputs only; the "get code" label keeps
        // its default font.
        mTelView.setTypeface(AppApplication.typeface);
        mPwdView.setTypeface(AppApplication.typeface);
        mPwdView2.setTypeface(AppApplication.typeface);
        mCodeView.setTypeface(AppApplication.typeface);
    }

    /**
     * 加Edittext监听器
     */
    private void addTextChangedListener(){
        // Only onTextChanged does any work in each watcher; the other two callbacks are left empty
        // as TextWatcher requires.
        mTelView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is shown only while the phone field holds text, e.g. typing "1"
                // shows it and deleting back to "" hides it.
                if (charSequence.length() > 0){
                    mClearTelView.setVisibility(View.VISIBLE);
                }else {
                    mClearTelView.setVisibility(View.GONE);
                }
                // Re-checks all four fields on every edit, so clearing any one of them disables
                // the confirm button at once.
                changeBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // In the first password field, the clear icon and the show-password icon appear and
        // disappear together.
        mPwdView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // GONE rather than INVISIBLE, so hidden icons take no space in the row.
                if (charSequence.length() > 0){
                    mClearPwdView.setVisibility(View.VISIBLE);
                    mSeePwdView.setVisibility(View.VISIBLE);
                }else {
                    mClearPwdView.setVisibility(View.GONE);
                    mSeePwdView.setVisibility(View.GONE);
                }
                changeBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Mirrors the first password watcher for the confirmation field and its own pair of icons.
        mPwdView2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0){
                    mClearPwdView2.setVisibility(View.VISIBLE);
                    mSeePwdView2.setVisibility(View.VISIBLE);
                }else {
                    mClearPwdView2.setVisibility(View.GONE);
                    mSeePwdView2.setVisibility(View.GONE);
                }
                changeBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The code field has no icons, so its watcher only refreshes the button state.
        mCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Without this call, typing the code last would never enable the button, because
                // the other watchers fire only for their own fields.
                changeBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 改变按钮状态
     */
    private void changeBtnStatus(){
        // Checks only that each field is non-empty; format rules and whether both passwords match
        // are checked later, in register.
        if (mTelView.getText().length() > 0 && mPwdView.getText().length() > 0 && mPwdView2.getText().length() > 0
                && mCodeView.getText().length() > 0){
            mBtnView.setEnabled(true);
        }else {
            mBtnView.setEnabled(false);
        }
    }

    /**
     * 初始化子数据
     */
    @Override
    protected void initChildData() {
        // In debug builds the phone field is set to an empty string; the assignment still fires
        // the phone watcher, which hides the clear icon and re-checks the button.
        if (HTApplication.IS_DEBUG_MODE){
            mTelView.setText("");
        }
    }

    /**
     * 设置监听器
     */
    @Override
    protected void setChildViewListener() {
        // Every clickable view routes to this activity's onClick, which tells them apart by view
        // id.
        mClearTelView.setOnClickListener(this);
        mClearPwdView.setOnClickListener(this);
        mClearPwdView2.setOnClickListener(this);
        mSeePwdView.setOnClickListener(this);
        mSeePwdView2.setOnClickListener(this);
        mBtnView.setOnClickListener(this);
        mGetCodeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Lets BaseActivity handle its own views, such as the title bar, before the ids below are
        // matched.
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_view_clear_edittext:
                mTelView.setText("");
                break;
            case R.id.iv_view_clear_edittext_clear:
                mPwdView.setText("");
                break;
            case R.id.iv_view_clear_edittext_clear2:
                mPwdView2.setText("");
                break;
            case R.id.iv_view_clear_edittext_see:
                // One isPwdShow flag serves both show icons, so tapping either one shows or hides
                // both password fields together.
                if (isPwdShow){
                    mPwdView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPwdView2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPwdShow = false;
                }else {
                    mPwdView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPwdView2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPwdShow = true;
                }
                // Moves the cursor to the end of the text once the transformation changes, so the
                // user continues typing after the last character.
                mPwdView.setSelection(mPwdView.getText().toString().length());
                break;
            case R.id.iv_view_clear_edittext_see2:
                if (isPwdShow){
                    mPwdView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPwdView2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPwdShow = false;
                }else {
                    mPwdView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPwdView2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPwdShow = true;
                }
                // Same toggle as the first icon, but the cursor is moved to the end of the
                // confirmation field, which is the one being edited.
                mPwdView2.setSelection(mPwdView2.getText().toString().length());
                break;
            // The confirm button resets the password; the method keeps the name register.
            case R.id.btn_activity_login:
                register();
                break;
            case R.id.et_activity_login_get_code:
                getCode();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(){
        // The phone number is checked before the timer starts, so an invalid number neither starts
        // the countdown nor locks the button.
        String tel = mTelView.getText().toString();
        // Returns without any feedback of its own here; any message is left to ValidateUtils.tel.
        if (!(ValidateUtils.tel(tel))) {
            return;
        }
        //开始倒计时
        if (mCountDownTimerUtils == null) {
            // Created once and reused: 60000 ms in steps of 1000 ms gives about 60 one-second
            // ticks, and start() restarts the same timer on later requests.
            mCountDownTimerUtils = new CountDownTimerUtils(60000, 1000);
        }
        // The timer is started before the network call, so the countdown shows at once, whatever
        // the server replies.
        mCountDownTimerUtils.start();
        //将TextView控件设置为不可用状态
        mGetCodeView.setOnClickListener(null);
        // The request body is the string form of the bean; 77 is passed as the module id, the same
        // value register sends.
        BaseNetService.sendSms(getRqSendSmsBean(77, tel).toString(),
                new MyObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // On a failed request the countdown stops and the label and listener are
                        // restored, so the user can ask again at once instead of waiting 60
                        // seconds.
                        mCountDownTimerUtils.cancel();
                        mGetCodeView.setText(R.string.get_code);
                        mGetCodeView.setOnClickListener(ResetPasswordActivity.this);
                        ToastUtil.showShort(getResources().getString(R.string.fail));
                    }
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(ResultEntity<String> baseEntity) {
                        // A reply that is not OK only shows the server message; the countdown
                        // keeps running, and the button comes back only in onFinish.
                        if (!baseEntity.isOk()){
                            ToastUtil.showShort(baseEntity.getMsg());
                        }
                    }
                });
    }
    /**
     * 获取RqSendSmsBean
     */
    private RqSendSmsBean getRqSendSmsBean(int moduleId, String phone){
        // Builds a fresh bean for each request, with only the module id and the phone set.
        RqSendSmsBean bean = new RqSendSmsBean();
        bean.setModuleId(moduleId);
        bean.setPhone(phone);
        return bean;
    }

    /**
     * 通过短信验证码重置密码
     */
    private void register(){
        // Reads all four fields when the button is tapped; the button is enabled only when all of
        // them are non-empty.
        String tel = mTelView.getText().toString();
        String code = mCodeView.getText().toString();
        String password = mPwdView.getText().toString();
        String repassword = mPwdView2.getText().toString();
        // Format checks on the phone, both passwords and the code come first, so the match check
        // below only ever sees values that passed them.
        if (!validateData(tel, code, password,repassword)) {
            return;
        }
        // Only the mismatch branch acts: it shows the "twopass" string and stops before any
        // request is sent.
        if (password.equals(repassword)) {
        }else {
            UIUtils.showToast(getResources().getString(R.string.twopass));
            return;
        }
        // The new password is sent together with the phone and SMS code, so the server checks the
        // code; op "1" is set inside getRegisterBean.
        BaseNetService.smsChangePwd(getRegisterBean(tel, code, password, 77).toString(),
                new MyObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(getResources().getString(R.string.fail));
                    }
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResultEntity<String> baseEntity) {
                        // The server message is shown whether it succeeded or not; the screen
                        // closes only when the result is OK.
                        ToastUtil.showShort(baseEntity.getMsg());
                        if (baseEntity.isOk()) {
                            ResetPasswordActivity.this.finish();
                        }

                    }
                });
    }

    /**
     * 获取RegisterBean
     */
    private RegisterBean getRegisterBean(String tel, String code, String password,int moduleId){
        // The argument order differs from the bean setters: tel, code, password, then moduleId.
        RegisterBean bean = new RegisterBean();
        // The op value "1" goes out with the SMS-code reset; the in-app change screen sends "2" to
        // the same endpoint.
        bean.setOp("1");
        bean.setCode(code);
        bean.setModuleId(moduleId);
        bean.setPassword(password);
        bean.setPhone(tel);
        return bean;
    }

    /**
     * 校验数据的合法性
     */
    private boolean validateData(String tel, String code, String password,String repassword){
        // Checks run in a fixed order and stop at the first failure, e.g. a bad phone number
        // returns false before either password is checked.
        if (!ValidateUtils.tel(tel)){
            return false;
        }
        if (!ValidateUtils.pwd(password)){
            return false;
        }
        if (!ValidateUtils.pwd(repassword)){
            return false;
        }
        if (!ValidateUtils.validateCode(code)){
            return false;
        }
        return true;
    }

    @Override
    protected void handleMessage(BaseActivity activity, Message msg) {
        // Only the two codes posted by CountDownTimerUtils are handled; any other message is
        // ignored.
        switch (msg.what){
            // Sent once by onFinish: the label goes back to "get code" and the click listener
            // removed in getCode is reattached.
            case 200:
                mGetCodeView.setText(R.string.get_code);
                //将TextView控件设置为可用状态
                mGetCodeView.setOnClickListener(this);
                break;
            // Sent on each tick with the remaining seconds already formatted in msg.obj.
            case 100:
                mGetCodeView.setText(msg.obj.toString());
                break;
        }
    }

    /**
     * 初始化ContentView
     */
    @Override
    protected int initContentView() {
        // Supplies the layout that the base class inflates before calling initChildView.
        return R.layout.activity_reset_password;
    }

    //写一个类继承 CountDownTimer
    //重写父类的方法
    class CountDownTimerUtils extends CountDownTimer {


        /**
         * An inner class, so its callbacks can reach mHandler and the resources of the activity
         * that owns it.
         */
        public CountDownTimerUtils(long millisInFuture, long countDownInterval){
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            //每隔countDownInterval毫秒会回调一次onTick()方法
            Message msg = mHandler.obtainMessage();
            // Code 100 marks a tick and 200 marks the end; handleMessage must use the same two
            // values.
            msg.what = 100;
            // Integer division drops the fraction, e.g. 59999 ms left gives 59 followed by the
            // "second" string.
            msg.obj = millisUntilFinished / 1000 + ResetPasswordActivity.this.getResources().getString(R.string.second);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onFinish() {
            //倒计时完成后会回调这个方法，完成一些操作，如激活按钮

            Message msg = mHandler.obtainMessage();
            // Only the code is set; the handler restores the label from a resource, so no payload
            // is needed.
            msg.what = 200;
            mHandler.sendMessage(msg);

        }
    }
}
