/*
 * Implements the sign-up screen: the user enters a phone number, a password and an SMS code, and
 * the register button is enabled only while all three fields are non-empty. The "get code" link
 * sends an SMS request and starts a 60-second CountDownTimerUtils; its tick and finish messages
 * reach handleMessage, which updates the link text and restores its click listener at the end.
 * Registering runs a chain of requests on one shared progressDialog: register saves the returned
 * user, homeIndex replaces the local SQL data and rebuilds the stored user, and syncProject_sub
 * runs when local records need it. When that chain completes it opens HomeActivity. The steps
 * share state through UserSharedPreferences, which is cleared and rewritten more than once along
 * the way.
 */
package com.example.wegoal.ui.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.application.AppApplication;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqDataArrBean5;
import com.example.wegoal.net.request.RqDataArrBean5Item;
import com.example.wegoal.net.request.RqHomeIndexBean;
import com.example.wegoal.net.request.RqSendSmsBean;
import com.example.wegoal.net.response.PreferencesgeneralBean;
import com.example.wegoal.net.response.ReHomeIndexBean;
import com.example.wegoal.net.response.RegisterBean;
import com.example.wegoal.net.response.UserInfoBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.utils.ValidateUtils;
import com.ht.baselib.application.HTApplication;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.share.bean.UserBean;
import com.ht.baselib.utils.ActivityUtils;
import com.ht.baselib.utils.ToastUtil;
import com.ht.baselib.utils.UIUtils;
import com.ht.uilib.base.BaseActivity;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.ProjectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The click listeners set in setChildViewListener use the views looked up in initChildView, so
 * those lookups must have run before the listeners are attached.
 */
public class RegisterActivity extends BaseActivity {

    private EditText mTelView;
    private View mClearTelView;
    private EditText mPwdView;
    private View mClearPwdView;
    private EditText mCodeView;
    private TextView mGetCodeView;
    private View mSeePwdView;
    private View mBtnView;

    /**
     * Created lazily and shared by register and homeIndex. Because it is reused, the dialog opened
     * for registration stays on screen while the home data loads. Each end path of the chain
     * dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Starts false. The first tap on the eye icon switches the field to
     * HideReturnsTransformationMethod, which shows the text, and sets this to true.
     */
    private boolean isPwdShow;

    @Override
    protected int initContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initTitleBar() {
        mTitleBarView.setLeftBtnIcon(R.mipmap.back_black)
                .setBackgroundColor(UIUtils.getColor(R.color.white));
    }

    @Override
    protected void initChildView() {
        // The phone and password containers both hold an inner EditText with the id
        // et_view_clear_edittext, so each field is looked up inside its own container rather than
        // from the activity root.
        View telView = findViewById(R.id.view_activity_login_tel);
        mTelView = telView.findViewById(R.id.et_view_clear_edittext);
        // The phone clear button uses iv_view_clear_edittext, while the password one uses
        // iv_view_clear_edittext_clear. Those different ids are what let onClick tell the two
        // clear actions apart.
        mClearTelView = telView.findViewById(R.id.iv_view_clear_edittext);

        View pwdView = findViewById(R.id.view_activity_login_pwd);
        mPwdView = pwdView.findViewById(R.id.et_view_clear_edittext);
        mClearPwdView = pwdView.findViewById(R.id.iv_view_clear_edittext_clear);
        mSeePwdView = pwdView.findViewById(R.id.iv_view_clear_edittext_see);

        mCodeView = findViewById(R.id.et_activity_login_code);
        mGetCodeView = findViewById(R.id.et_activity_login_get_code);
        mBtnView = findViewById(R.id.btn_activity_login);

        setTypeface();

        addTextChangedListener();

        //设置状态栏颜色为白色,状态栏图标为黑色
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    private void setTypeface() {
        //字体设置
        mTelView.setTypeface(AppApplication.typeface);
        mPwdView.setTypeface(AppApplication.typeface);
        mCodeView.setTypeface(AppApplication.typeface);
    }

    private void addTextChangedListener() {
        mTelView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the phone field holds text and hides again
                // once it is emptied.
                if (s.length() > 0) {
                    mClearTelView.setVisibility(View.VISIBLE);
                } else {
                    mClearTelView.setVisibility(View.GONE);
                }
                // All three watchers call this after each edit, so the button state follows
                // whichever field changed last.
                changeBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPwdView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int i1, int i2) {
                // The password field's clear and eye icons appear and disappear together, based on
                // whether the field is empty.
                if (s.length() > 0) {
                    mClearPwdView.setVisibility(View.VISIBLE);
                    mSeePwdView.setVisibility(View.VISIBLE);
                } else {
                    mClearPwdView.setVisibility(View.GONE);
                    mSeePwdView.setVisibility(View.GONE);
                }
                changeBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code field has no clear button, so its watcher only re-checks the register
                // button.
                changeBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void changeBtnStatus() {
        // Only emptiness is checked here; format rules are enforced later in register through
        // validateData. For example, "1" in every field enables the button, but register then
        // returns without sending anything if ValidateUtils rejects "1".
        if (mTelView.getText().length() > 0
                && mPwdView.getText().length() > 0
                && mCodeView.getText().length() > 0) {
            mBtnView.setEnabled(true);
        } else {
            mBtnView.setEnabled(false);
        }
    }

    @Override
    protected void initChildData() {
        if (HTApplication.IS_DEBUG_MODE) {
            mTelView.setText("");

        }

    }

    @Override
    protected void setChildViewListener() {
        //设置点击事件
        mClearTelView.setOnClickListener(this);
        mClearPwdView.setOnClickListener(this);
        mSeePwdView.setOnClickListener(this);
        mBtnView.setOnClickListener(this);
        mGetCodeView.setOnClickListener(this);
        // The "already have an account" link is looked up inline because it is only needed for its
        // click.
        findViewById(R.id.tv_activity_login_has_account).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // BaseActivity gets the click first; the switch below then handles this screen's own ids.
        super.onClick(v);
        switch (v.getId()) {
            // This id is the phone field's clear icon, so only the phone text is emptied here.
            case R.id.iv_view_clear_edittext:
                mTelView.setText("");
                break;
            case R.id.iv_view_clear_edittext_clear:
                mPwdView.setText("");
                break;
            case R.id.iv_view_clear_edittext_see:
                // Toggles between the masked and visible text forms and keeps isPwdShow in step
                // with the form now applied.
                if (isPwdShow) {
                    mPwdView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPwdShow = false;
                } else {
                    mPwdView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPwdShow = true;
                }
                mPwdView.setSelection(mPwdView.getText().toString().length());//使光标始终在最后
                break;
            // While a countdown runs this case cannot fire, because getCode removed the link's
            // listener.
            case R.id.et_activity_login_get_code://获取验证码
                getCode();
                break;
            case R.id.btn_activity_login://注册
                register();
                break;
            case R.id.tv_activity_login_has_account://返回
                ActivityUtils.finishActivity(this);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String tel = mTelView.getText().toString();
        // An invalid phone number returns before the timer starts or any request is sent, so the
        // link keeps its click listener.
        if (!ValidateUtils.tel(tel)) return;
        // The timer is built once, with 60000 ms total and a 1000 ms tick, and the same instance
        // is started again for later requests.
        if (mCountDownTimerUtils == null) {
            mCountDownTimerUtils = new CountDownTimerUtils(60000, 1000);
        }
        mCountDownTimerUtils.start();
        // Removing the listener stops further SMS requests during the countdown. It is restored
        // either by message 200 in handleMessage when the timer finishes, or by onError below.
        mGetCodeView.setOnClickListener(null);
        int moduleId = 77;
        // A response that is not OK shows its message while the countdown runs on. A network error
        // stops the countdown, makes the code requestable again and shows a message.
        BaseNetService.sendSms(getRqSendSmsBean(moduleId, tel).toString(),
                new MyObserver<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cancelling stops the tick messages, so the label reset on the next line
                        // is not overwritten by a later tick.
                        mCountDownTimerUtils.cancel();
                        mGetCodeView.setText(R.string.get_code);
                        mGetCodeView.setOnClickListener(RegisterActivity.this);
                        ToastUtil.showShort(getResources().getString(R.string.fail));
                    }

                    @Override
                    public void onNext(ResultEntity<String> stringResultEntity) {
                        if (!stringResultEntity.isOk()) {
                            ToastUtil.showShort(stringResultEntity.getMsg());
                        }
                    }
                });
    }

    /**
     * 注册
     */
    private void register() {
        String tel = mTelView.getText().toString();
        String code = mCodeView.getText().toString();
        String pwd = mPwdView.getText().toString();
        // If validation fails, nothing below runs: no dialog is shown and no request is sent.
        if (!validateData(tel, code, pwd)) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // The message is set on every call because homeIndex changes it on the same reused dialog.
        progressDialog.setMessage(getString(R.string.the_register));
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        // This entry is written before the register request. On success,
        // UserSharedPreferences.clear() removes it, and the stored preferences are rebuilt from
        // the returned user.
        UserSharedPreferences.saveString("token", "<API_TOKEN>");
        int moduleId = 77;
        BaseNetService.register(getRegisterBean(tel, code, pwd, moduleId).toString(),
                new MyObserver<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A network failure closes the dialog and shows a toast.
                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        ToastUtil.showShort(RegisterActivity.this.getResources().getString(R.string.fail));
                    }

                    @Override
                    public void onNext(ResultEntity<String> userBeanResultEntity) {
                        // On success the dialog stays open. The stored preferences are cleared,
                        // and the first user of the returned array is saved so that homeIndex can
                        // read its UserId.
                        if (userBeanResultEntity.isOk()) {
                            UserSharedPreferences.clear();
                            List<UserBean> userBeans = JSON.parseArray(userBeanResultEntity.getData(), UserBean.class);
                            UserSharedPreferences.saveUser(userBeans.get(0));
                            homeIndex();
                        } else {
                            // The dialog is closed only on the failure branch; on the success
                            // branch homeIndex takes it over.
                            progressDialog.dismiss();
                            ToastUtil.showShort(userBeanResultEntity.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads the account's full data set after registration. It relies on the UserId that
     * register's success branch saved in UserSharedPreferences.
     */
    private void homeIndex() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getResources().getString(R.string.loaddata));
        progressDialog.setIndeterminate(true);
        // When called from register the dialog is already showing, so only its message changes and
        // show is not called again.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // ISREPREATDONE is reset to "0" before the new data is loaded.
        UserSharedPreferences.saveString("ISREPREATDONE", "0");
        BaseNetService.homeIndex(getRqHomeIndexBean().toString(), new MyObserver<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showLong(e.getMessage());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Clearing here drops the user that register just saved, so the app is left
                // without a stored user when loading fails.
                UserSharedPreferences.clear();
            }

            @Override
            public void onNext(ResultEntity<String> stringResultEntity) {
                if (stringResultEntity.isOk()) {
                    ReHomeIndexBean rb = JSON.parseObject(stringResultEntity.getData(), ReHomeIndexBean.class);
                    // All local data is deleted first, so the tables hold only what this response
                    // brings.
                    SQL.getInstance().deleteAllData();
                    // Each insert has its own try block. A NullPointerException, such as one
                    // caused by a list absent from the response, skips only that table, and the
                    // following inserts still run.
                    try {
                        SQL.getInstance().insertactionlist(rb.getAction());
                    } catch (NullPointerException n) {
                        n.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertactiondonelist(rb.getActionDone());
                    } catch (NullPointerException n) {
                        n.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertcontextlist(rb.getContext());
                    } catch (NullPointerException n) {
                        n.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertfolderlist(rb.getFolder());
                    } catch (NullPointerException n) {
                        n.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertprojectlist(rb.getProject());
                    } catch (NullPointerException n) {
                        n.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertcontactlist(rb.getContact());
                    } catch (NullPointerException n) {
                        n.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertperspectivelist(rb.getPerspective());
                    } catch (NullPointerException n) {
                        n.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertactionrepeatlist(rb.getActionRepeat());
                    } catch (NullPointerException n) {
                        n.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertattatchlist(rb.getAttatch());
                    } catch (NullPointerException n) {
                        n.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertreadbooklist(rb.getReadbook());
                    } catch (NullPointerException n) {
                        n.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertactionsublist(rb.getActionSub());
                    } catch (NullPointerException n) {
                        n.printStackTrace();
                    }

                    // The UserBean is rebuilt from the values saveUser stored after registering.
                    // They must be read before the clear further down wipes them.
                    UserBean userBean = new UserBean();
                    userBean.setToken(UserSharedPreferences.getString("token"));
                    userBean.setUserCount(UserSharedPreferences.getString("UserCount"));
                    userBean.setUserId(UserSharedPreferences.getString("UserId"));
                    userBean.setName(UserSharedPreferences.getString("name"));
                    userBean.setAvatar(UserSharedPreferences.getString("avatar"));
                    // These three setters share one try block. If "type" is missing or not a
                    // number, parseInt throws, and FONTSIZE and HOLIDAY are skipped as well.
                    try {
                        userBean.setType(Integer.parseInt(UserSharedPreferences.getString("type")));
                        userBean.setFontSize(UserSharedPreferences.getString("FONTSIZE"));
                        userBean.setHoliday(UserSharedPreferences.getString("HOLIDAY"));
                    } catch (Exception e) {

                    }
                    // Every preference comes from the first element of getPreferencesgeneral. If
                    // that list is null or empty, the first line throws, and none of the
                    // preferences in this block are set.
                    try {
                        userBean.setMsgRemind_AppPush(rb.getPreferencesgeneral().get(0).getMsgRemind_AppPush());
                        userBean.setWechatPush(rb.getPreferencesgeneral().get(0).getWechatPush());
                        userBean.setAppPush(rb.getPreferencesgeneral().get(0).getAppPush());
                        userBean.setMsgRemind_Review(rb.getPreferencesgeneral().get(0).getMsgRemind_Review());
                        userBean.setMsgRemind_AdTime(rb.getPreferencesgeneral().get(0).getMsgRemind_AdTime());
                        userBean.setRemindReview_Time(rb.getPreferencesgeneral().get(0).getRemindReview_Time());
                        userBean.setListView(rb.getPreferencesgeneral().get(0).getListView());
                        userBean.setCalView(rb.getPreferencesgeneral().get(0).getCalView());
                        userBean.setBookRead(rb.getPreferencesgeneral().get(0).getBookRead());
                        userBean.setRemindSound(rb.getPreferencesgeneral().get(0).getRemindSound());
                        userBean.setRemindVibrate(rb.getPreferencesgeneral().get(0).getRemindVibrate());
                        userBean.setWeekStart(rb.getPreferencesgeneral().get(0).getWeekStart());
                        userBean.setXmPush(rb.getPreferencesgeneral().get(0).getXmPush());
                        userBean.setLanguage(rb.getPreferencesgeneral().get(0).getLanguage());
                        userBean.setActionDurationTime(rb.getPreferencesgeneral().get(0).getActionDurationTime());
                        userBean.setDayStartTime(rb.getPreferencesgeneral().get(0).getDayStartTime());
                        userBean.setTimeZone(rb.getPreferencesgeneral().get(0).getTimeZone());
                        userBean.setRepeatOption(rb.getPreferencesgeneral().get(0).getRepeatOption());
                        userBean.setQuickCollect(rb.getPreferencesgeneral().get(0).getQuickCollect());
                        userBean.setAppSound(rb.getPreferencesgeneral().get(0).getAppSound());
                        userBean.setIndexFlag(rb.getPreferencesgeneral().get(0).getIndexFlag());
                        userBean.setSmsFlag(rb.getPreferencesgeneral().get(0).getSmsFlag());
                        userBean.setCycleDisplay(rb.getPreferencesgeneral().get(0).getCycleDisplay());
                        userBean.setLunarFlag(rb.getPreferencesgeneral().get(0).getLunarFlag());
                        userBean.setSmsLastTime(rb.getPreferencesgeneral().get(0).getSmsLastTime());
                    } catch (Exception e) {

                    }
                    // The same rule applies to userInfo: a null or empty list leaves realName, sex
                    // and birthday unset.
                    try {
                        userBean.setRealName(rb.getUserInfo().get(0).getRealName());
                        userBean.setSex(rb.getUserInfo().get(0).getSex());
                        userBean.setBirthday(rb.getUserInfo().get(0).getBirthDay());
                    } catch (Exception e) {

                    }
                    // The stored preferences are wiped and replaced by the merged bean, which
                    // combines the saved account values with the server's preferences and profile.
                    UserSharedPreferences.clear();
                    UserSharedPreferences.saveUser(userBean);

                    // These three queries decide whether a sync request is needed. Their results
                    // become the items of the request below.
                    List<ActionBean> actionBeans = SQL.getInstance().getContactAction();
                    List<ActionDoneBean> actionDoneBeans = SQL.getInstance().getContactActionDone();
                    List<ProjectBean> projectBeans = SQL.getInstance().getContactProject();

                    RqDataArrBean5 rqDataArrBean = new RqDataArrBean5();
                    // The userId is read back from the bean that was just saved.
                    rqDataArrBean.setUserId(UserSharedPreferences.getString("UserId"));
                    List<Object> list = new ArrayList<>();
                    // Each action becomes an item of type 1. Its userId is a long narrowed with an
                    // int cast, so a value of 42L is sent as 42.
                    for (int i = 0; i < actionBeans.size(); i++) {
                        RqDataArrBean5Item rd = new RqDataArrBean5Item();
                        rd.setBelongUserId((int) actionBeans.get(i).getUserId());
                        rd.setId(actionBeans.get(i).getId());
                        rd.setType(1);
                        list.add(rd);
                    }
                    // Done actions are also sent as type 1. Their userId is stored as a String and
                    // parsed, so "42" becomes 42; a non-numeric value would throw
                    // NumberFormatException.
                    for (int i = 0; i < actionDoneBeans.size(); i++) {
                        RqDataArrBean5Item rd = new RqDataArrBean5Item();
                        rd.setBelongUserId(Integer.parseInt(actionDoneBeans.get(i).getUserId()));
                        rd.setId(actionDoneBeans.get(i).getId());
                        rd.setType(1);
                        list.add(rd);
                    }

                    // Projects are sent as type 2, with their userId passed straight through.
                    for (int i = 0; i < projectBeans.size(); i++) {
                        RqDataArrBean5Item rd = new RqDataArrBean5Item();
                        rd.setBelongUserId(projectBeans.get(i).getUserId());
                        rd.setId(projectBeans.get(i).getId());
                        rd.setType(2);
                        list.add(rd);
                    }
                    // With nothing to send, initial data is created and Home opens at once. Both
                    // branches end with the same steps: initial data, VISION, closing the dialog,
                    // then navigation.
                    if (list.size() == 0) {
                        DataUtil.createInitialData(4000, RegisterActivity.this);
                        // VISION holds the installed versionName. It is saved after the clear
                        // above, so it survives in the stored preferences.
                        UserSharedPreferences.saveString("VISION", getVersion());
                        progressDialog.dismiss();
                        ActivityUtils.startActivityAndFinish(RegisterActivity.this, HomeActivity.class);
                    } else {
                        rqDataArrBean.setDataArr(list);
                        // The request carries every collected item under the current userId. Its
                        // response adds further records to the local store before Home opens.
                        BaseNetService.syncProject_sub(rqDataArrBean.toString(), new MyObserver<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a sync error the dialog closes and the screen stays open. The
                                // home data already inserted and the saved user are kept.
                                progressDialog.dismiss();
                                ToastUtil.showShort(RegisterActivity.this.getResources().getString(R.string.fail));
                            }

                            @Override
                            public void onNext(ResultEntity<String> stringResultEntity) {

                                // Parsing takes two levels. The response data is an object whose
                                // data field is a JSON array of strings, and each string is a
                                // separate JSON document parsed below as ReHomeIndexBean.
                                SyncDataBean sb = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);

                                List<String> datas = JSON.parseArray(sb.getData(), String.class);
                                List<ProjectBean> psList = new ArrayList<ProjectBean>();
                                List<ActionBean> sbList = new ArrayList<ActionBean>();
                                List<ActionDoneBean> dbSbList = new ArrayList<ActionDoneBean>();
                                List<AttatchBean> attBeans = new ArrayList<AttatchBean>();
                                List<ActionSubBean> asBeans = new ArrayList<ActionSubBean>();
                                // One element may carry any of the five lists. Each loop has its
                                // own catch, so an absent list, where for-each over null throws,
                                // is skipped without losing the other lists of the same element.
                                for (String data : datas) {
                                    ReHomeIndexBean rb = JSON.parseObject(data, ReHomeIndexBean.class);
                                    try {
                                        for (ProjectBean projectBean : rb.getProject()) {
                                            psList.add(projectBean);
                                        }
                                    } catch (Exception e) {
                                    }
                                    try {
                                        for (ActionBean actionBean : rb.getAction()) {
                                            sbList.add(actionBean);
                                        }
                                    } catch (Exception e) {
                                    }
                                    try {
                                        for (ActionDoneBean actionDoneBean : rb.getActionDone()) {
                                            dbSbList.add(actionDoneBean);
                                        }
                                    } catch (Exception e) {
                                    }
                                    try {
                                        for (AttatchBean attatchBean : rb.getAttatch()) {
                                            attBeans.add(attatchBean);
                                        }
                                    } catch (Exception e) {
                                    }
                                    try {
                                        for (ActionSubBean actionSubBean : rb.getActionSub()) {
                                            asBeans.add(actionSubBean);
                                        }

                                    } catch (Exception e) {
                                    }

                                }
                                // The lists are inserted once, after all elements are gathered,
                                // with one call per table. No table is cleared first here, so
                                // these rows are added to what homeIndex inserted.
                                SQL.getInstance().insertprojectlist(psList);
                                SQL.getInstance().insertactionlist(sbList);
                                SQL.getInstance().insertactiondonelist(dbSbList);
                                SQL.getInstance().insertattatchlist(attBeans);
                                SQL.getInstance().insertactionsublist(asBeans);
                                DataUtil.createInitialData(4000, RegisterActivity.this);
                                UserSharedPreferences.saveString("VISION", getVersion());
                                progressDialog.dismiss();
                                ActivityUtils.startActivityAndFinish(RegisterActivity.this, HomeActivity.class);
                            }
                        });
                    }

                } else {
                    // On a non-OK home response the saved user is dropped and the server's message
                    // is shown.
                    UserSharedPreferences.clear();
                    progressDialog.dismiss();
                    ToastUtil.showShort(stringResultEntity.getMsg());
                }
            }
        });
    }

    /**
     * Builds the home request from the UserId saved after registering, with SyncFlag set to "1".
     */
    private RqHomeIndexBean getRqHomeIndexBean() {
        RqHomeIndexBean rqHomeIndexBean = new RqHomeIndexBean();
        rqHomeIndexBean.setUserId(UserSharedPreferences.getString("UserId"));
        rqHomeIndexBean.setSyncFlag("1");
        return rqHomeIndexBean;
    }

    private RegisterBean getRegisterBean(String phone, String code, String pwd, int moduleId) {
        RegisterBean registerBean = new RegisterBean();
        // The operation field is set to "1", and the phone, password, code and moduleId fields are
        // copied unchanged from the caller.
        registerBean.setOp("1");
        registerBean.setCode(code);
        registerBean.setModuleId(moduleId);
        registerBean.setPassword(pwd);
        registerBean.setPhone(phone);
        return registerBean;
    }

    /**
     * The checks short-circuit in the order phone, password, code, so the first one that fails
     * stops the rest.
     */
    private boolean validateData(String tel, String code, String pwd) {
        return ValidateUtils.tel(tel)
                && ValidateUtils.pwd(pwd)
                && ValidateUtils.validateCode(code);
    }

    /**
     * Handles the two message codes that CountDownTimerUtils posts on mHandler. Code 100 carries
     * the remaining-seconds text for the link. Code 200 restores the default label and the click
     * listener that getCode removed.
     */
    @Override
    protected void handleMessage(BaseActivity activity, Message msg) {
        switch (msg.what) {
            case 100:
                mGetCodeView.setText(msg.obj.toString());
                break;
            case 200:
                mGetCodeView.setText(R.string.get_code);
                mGetCodeView.setOnClickListener(this);
                break;
        }
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0";
        }
    }

    //获取验证码计时器
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from posting messages after the activity is gone. The
        // null check covers screens where no code was ever requested.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner class, so it reaches the activity's mHandler and resources. It does no UI work
     * itself and only posts messages for handleMessage.
     */
    class CountDownTimerUtils extends CountDownTimer {

        public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Message msg = mHandler.obtainMessage();
            msg.what = 100;
            // Integer division truncates, so 59400 ms left becomes "59" followed by the localized
            // seconds label.
            msg.obj = millisUntilFinished / 1000 + getResources().getString(R.string.second);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onFinish() {
            // Posts message 200 with no payload; handleMessage resets the link.
            Message msg = mHandler.obtainMessage();
            msg.what = 200;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Builds the SMS request from the module id and phone number passed in by getCode.
     */
    private RqSendSmsBean getRqSendSmsBean(int moduleId, String tel) {
        RqSendSmsBean rqSendSmsBean = new RqSendSmsBean();
        rqSendSmsBean.setModuleId(moduleId);
        rqSendSmsBean.setPhone(tel);
        return rqSendSmsBean;
    }

}
