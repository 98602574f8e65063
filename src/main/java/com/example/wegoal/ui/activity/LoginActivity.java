/*
 * Runs the sign-in screen: phone-and-password login, QQ and WeChat sign-in, a drop-down of
 * accounts saved on the device, and the first data download before the home screen opens. Each
 * successful login reaches homeIndex. homeIndex replaces the local database with the server's
 * data, rebuilds the stored user preferences, fetches shared items when local contact rows exist,
 * seeds initial data and then opens HomeActivity. The token preference is overwritten with a fixed
 * value before each login or open-auth request, and is cleared or replaced once a reply arrives.
 * userBeanLists, popupWindow, progressDialog and the static rqOpenAuthBean are shared across
 * callbacks, so each must be set by the step that comes before its use.
 */
package com.example.wegoal.ui.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.application.AppApplication;
import com.example.wegoal.constant.ConstantPool;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqDataArrBean5;
import com.example.wegoal.net.request.RqDataArrBean5Item;
import com.example.wegoal.net.request.RqHomeIndexBean;
import com.example.wegoal.net.request.RqLoginBean;
import com.example.wegoal.net.request.RqOpenAuthBean;
import com.example.wegoal.net.request.Update;
import com.example.wegoal.net.response.LogBean;
import com.example.wegoal.net.response.LogListBean;
import com.example.wegoal.net.response.ReHomeIndexBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.setting.ActivityUpdate;
import com.example.wegoal.ui.adapter.UserAdapter;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.DoSync;
import com.example.wegoal.utils.PhoneInformation;
import com.example.wegoal.utils.QQloginResultInfo;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.utils.ValidateUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ActivityUtils;
import com.ht.baselib.utils.LogUtils;
import com.ht.baselib.utils.ToastUtil;
import com.ht.uilib.base.BaseActivity;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.UserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * Phone/account field; its text is matched against the saved account names to decide whether
     * the drop-down arrow shows.
     */
    private EditText mTelView;
    /**
     * Password field, found inside its own included container because it reuses the same view ids
     * as the account field's layout.
     */
    private EditText mPwdView;
    private View mClearTelView;
    private View mClearPwdView;
    /**
     * Eye icon that switches the password between hidden and plain text; it is shown only while
     * the password is non-empty and focused or being typed.
     */
    private View mSeePwdView;
    /**
     * Login button, enabled by changeBtnStatus only while both fields hold text.
     */
    private View mBtnView;
    /**
     * Tracks which transformation the password field currently uses; flipped on every tap of the
     * eye icon.
     */
    private boolean isPwdShow;
    private Tencent mTencent;
    /**
     * QQ app id passed to Tencent.createInstance in onStart and LoginQQ.
     */
    public static String mQQAppid = ConstantPool.QQ_AppID;
    public static String weixin_App_ID = ConstantPool.WX_APP_ID;
    public static String weixin_App_Secret = "YOUR_WX_APP_SECRET";
    /**
     * Static WeChat API handle, created and registered in onCreate and used by LoginWX to send the
     * auth request.
     */
    public static IWXAPI WXapi;
    /**
     * Request code for the batch permission request made after the first-run screen returns.
     */
    private static final int TAG_PERMISSION = 1023;
    /**
     * One dialog reused for every loading message; created on first need, so code that dismisses
     * it assumes an earlier step has created it.
     */
    private ProgressDialog progressDialog;
    private TextView register, update;
    /**
     * Accounts saved on this device, loaded in initChildData and reloaded by the handler;
     * showUsers replaces it with a list filtered by the typed text, so after the popup opens it
     * can hold fewer entries than the full table.
     */
    private List<UserBean> userBeanLists;
    private View moreuser, usercountsline;
    private ImageView moreuserimg;
    /**
     * Non-null only while the saved-account popup is open; every path that dismisses it also sets
     * it back to null.
     */
    private PopupWindow popupWindow;
    private UserAdapter userAdapter;
    private TextView tiaokuan, xieyi;

    /**
     * Runs the delete chosen in the confirmation dialog. The message object is the position in the
     * list shown by the popup, which at that time is userBeanLists. After deleting, it closes the
     * popup and reloads the full account list, then refreshes the fields the same way
     * initChildData does.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The position indexes the filtered list showUsers loaded, so the reload must come
            // after this delete, not before.
            SQL.getInstance().deleteUser(userBeanLists.get((Integer) msg.obj));
            popupWindow.dismiss();
            popupWindow = null;
            userBeanLists = SQL.getInstance().getAllUser();
            // Two or more accounts: prefill the first and show the arrow so the others can be
            // picked; one account: prefill it and hide the arrow; none: leave the field as it is.
            if(userBeanLists.size() >1){
                mTelView.setText(userBeanLists.get(0).getName());
                mClearTelView.setVisibility(View.GONE);
                moreuser.setVisibility(View.VISIBLE);
            }else if(userBeanLists.size()==1){
                mTelView.setText(userBeanLists.get(0).getName());
                mClearTelView.setVisibility(View.GONE);
                moreuser.setVisibility(View.GONE);
            }else{
                mClearTelView.setVisibility(View.GONE);
                moreuser.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Action string the WeChat result broadcast must carry for wxBroadcast to act on it;
     * registered in onCreate.
     */
    private String wxbroadcast_action="com.wegoal.action.weixin";
    /**
     * Prepares the screen on start. It closes other activities and drops the notification channel
     * named after the package. For a stored token, it applies the saved language. It registers
     * WeChat and the WeChat result receiver, clears the push account, and opens the first-run
     * screen when the database reports none has been shown yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //删除所有activity
        ActivityManage.finishAll();
        // The status bar is painted white here before the language and WeChat setup.
        initWindows();
        // Failure to remove the channel is ignored so the login screen still opens.
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from Android O, so the call is skipped on older
            // releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.deleteNotificationChannel(getPackageName());
            }
        }catch (Exception e){

        }
        // The locale is applied only when a token is stored and it is not the fixed value written
        // before each login request; a fresh or signed-out start keeps the current configuration.
        if (!"".equals(UserSharedPreferences.getString("token")) && !"gengyun".equals(UserSharedPreferences.getString("token"))) {
            Resources resources = getResources();//获得res资源对象
            DisplayMetrics dm = resources.getDisplayMetrics();//获得设置对象
            Configuration config = resources.getConfiguration();//获得配置对象
            // Defaults to 0 so that a missing or non-numeric LANGUAGE preference falls back to the
            // system locale.
            int mLanguage = 0;
            try {
                mLanguage = Integer.parseInt(UserSharedPreferences.getString("LANGUAGE"));
            } catch (Exception e) {

            }
            // Maps the stored code to a locale, e.g. "3" parses to 3 and selects English; a code
            // outside 0–4 matches no case and leaves the configuration's locale unchanged before
            // it is written back.
            switch (mLanguage) {
                case 0://跟随系统
                    config.setLocale(Locale.getDefault());
                    break;
                case 1://简体中文
                    config.setLocale(Locale.CHINESE);
                    break;
                case 2://繁体中文
                    config.setLocale(Locale.TAIWAN);
                    break;
                case 3://英文
                    config.setLocale(Locale.ENGLISH);
                    break;
                case 4://日文
                    config.setLocale(Locale.JAPANESE);
                    break;
            }
            // Writes the chosen locale into the app resources so strings loaded after this point
            // use it.
            resources.updateConfiguration(config, dm);//更新配置
        }
        // The same id is used to create and to register the API; LoginWX relies on this
        // registration before sending its request.
        WXapi = WXAPIFactory.createWXAPI(this, weixin_App_ID, true);
        WXapi.registerApp(weixin_App_ID);
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(wxbroadcast_action);
        // Registered for the life of the activity; onDestroy unregisters it, so the two must stay
        // paired.
        registerReceiver(wxBroadcast,intentFilter);
        //        状态栏设置成亮色
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        // Asks for dark status-bar icons so they stay visible on the white bar.
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        //清除推送账号
        MiPushClient.unsetUserAccount(this,UserSharedPreferences.getString("UserId"),null);
        // A value of 0 from getFirst starts the first-run screen with request code 2; its result
        // is handled in onActivityResult, which finishes this screen or requests permissions.
        if (SQL.getInstance().getFirst() == 0 ) {
            startActivityForResult(new Intent(LoginActivity.this, WXTSActivity.class), 2);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 返回时回到桌面
     */
    @Override
    public void onBackPressed() {
        // Instead of finishing, back sends the user to the launcher, so this screen stays in its
        // task.
        Intent i= new Intent (Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    /**
     * A new Tencent instance is created on every start so the QQ flow has one even after the
     * activity was stopped; LoginQQ replaces it with one bound to the application context.
     */
    @Override
    protected void onStart() {
        mTencent = Tencent.createInstance(mQQAppid, this);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver in onCreate; without it the receiver would leak with the
        // destroyed activity.
        unregisterReceiver(wxBroadcast);
    }

    /**
     * Shows a 404 reply's dialog on the screen that sent the request. A screen that has already
     * closed has no window for it: the message is a toast, and the stored token is overwritten and
     * the login screen opens at once, as dismissing the dialog would do.
     */
    public static void showSessionEnded(Activity screen, AlertDialog.Builder dialog, String message) {
        if (screen.isFinishing()) {
            ToastUtil.showShort(message);
            UserSharedPreferences.saveString("token", "gengyun");
            screen.startActivity(new Intent(screen, LoginActivity.class));
        } else {
            dialog.show();
        }
    }

    /**
     * The base class's title bar is hidden because the login layout draws its own header.
     */
    @Override
    protected void initTitleBar() {
        mTitleBarView.setVisibility(View.GONE);
    }

    /**
     * Makes the layout extend under a transparent status bar and returns the login layout. On API
     * 21 and above both blocks run; the second also clears the translucent-status flag and lets
     * the window draw bar backgrounds so the transparent color takes effect.
     */
    @Override
    protected int initContentView() {
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.activity_login;
    }

    /**
     * Looks up every view the other methods use; it must run before addTextChangedListener and
     * before any listener or data step touches these fields.
     */
    @Override
    protected void initChildView() {
        mTelView = findViewById(R.id.et_view_clear_edittext);
        mClearTelView = findViewById(R.id.iv_view_clear_edittext);
        usercountsline = findViewById(R.id.usercountsline);
        moreuser = findViewById(R.id.moreuser);
        moreuserimg = findViewById(R.id.moreuserimg);
        // The password row is an included layout whose children share ids with the account row, so
        // its children are found through this container rather than from the activity root.
        View mViewPwd = findViewById(R.id.view_activity_login_pwd);
        mPwdView = mViewPwd.findViewById(R.id.et_view_clear_edittext);
        mPwdView.setHint(R.string.pass);
        mClearPwdView = mViewPwd.findViewById(R.id.iv_view_clear_edittext_clear);
        mSeePwdView = mViewPwd.findViewById(R.id.iv_view_clear_edittext_see);
        mBtnView = findViewById(R.id.btn_activity_login);
        tiaokuan = findViewById(R.id.tiaokuan);
        xieyi = findViewById(R.id.xieyi);
        update = findViewById(R.id.update);
        register = findViewById(R.id.register);
        // Typeface and watchers are attached once the fields exist; the watchers read
        // userBeanLists, which initChildData loads before it sets any text.
        setTypeface();
        addTextChangedListener();
    }

    /**
     * Applies the app-wide typeface held by AppApplication to both input fields.
     */
    private void setTypeface() {
        mTelView.setTypeface(AppApplication.typeface);
        mPwdView.setTypeface(AppApplication.typeface);
    }

    /**
     * Keeps the clear icons, eye icon, account arrow and login button in step with the text and
     * focus of both fields.
     */
    private void addTextChangedListener() {
        // Also fires when code calls setText, such as the prefill in initChildData and the item
        // click in showUsers, so the arrow and button update for those too.
        mTelView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mClearTelView.setVisibility(View.VISIBLE);
                } else {
                    mClearTelView.setVisibility(View.GONE);
                }
                // With exactly one saved account already typed in full, there is nothing else to
                // choose, so the arrow hides; e.g. one account "abc" and text "abc" hides it, text
                // "ab" shows it. With several accounts the arrow always shows.
                if (userBeanLists.size() == 1 && s.toString().equals(userBeanLists.get(0).getName())) {
                    moreuser.setVisibility(View.GONE);
                } else if (userBeanLists.size() > 0) {
                    moreuser.setVisibility(View.VISIBLE);
                }
                // Re-evaluated on every keystroke so the button never stays enabled after a field
                // is emptied.
                changeBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The clear icon shows only while the field has focus and non-blank text; losing focus
        // hides it even if text remains.
        mTelView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Uses trimmed text here, so a field holding only spaces hides the icon on
                    // focus, although the watcher above shows it for any length.
                    if (mTelView.getText().toString().trim().length() > 0) {
                        mClearTelView.setVisibility(View.VISIBLE);
                    } else {
                        mClearTelView.setVisibility(View.GONE);
                    }
                } else {
                    mClearTelView.setVisibility(View.GONE);
                }
                changeBtnStatus();
            }
        });
        mPwdView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear and eye icons are toggled together, so the password can only be
                // revealed while there is something to reveal.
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
        // Same rule as the account field: both password icons hide when focus leaves and reappear
        // on focus only for non-blank text.
        mPwdView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mPwdView.getText().toString().trim().length() > 0) {
                        mClearPwdView.setVisibility(View.VISIBLE);
                        mSeePwdView.setVisibility(View.VISIBLE);
                    } else {
                        mClearPwdView.setVisibility(View.GONE);
                        mSeePwdView.setVisibility(View.GONE);
                    }
                } else {
                    mClearPwdView.setVisibility(View.GONE);
                    mSeePwdView.setVisibility(View.GONE);
                }
                changeBtnStatus();
            }
        });
    }

    /**
     * Only forwards to the base class; a denied permission is not acted on here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Enables login only when both fields are non-empty, e.g. account "abc" with an empty password
     * keeps it disabled. Format checks are left to ValidateUtils at click time.
     */
    private void changeBtnStatus() {
        if (mTelView.getText().length() > 0
                && mPwdView.getText().length() > 0) {
            mBtnView.setEnabled(true);
        } else {
            mBtnView.setEnabled(false);
        }
    }

    /**
     * Starts the update check and loads the saved accounts into the account field. The update link
     * starts hidden and is shown only when the server reports at least one newer version.
     */
    @Override
    protected void initChildData() {

        update.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            // getVersion falls back to "1.0" if the package info cannot be read, so the request
            // always carries a version.
            jsonObject.put("Version", getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Writes the fixed token value used before unauthenticated requests; onCreate treats this
        // value as not logged in.
        UserSharedPreferences.saveString("token", "gengyun");
        LogUtils.info(jsonObject.toString());
        // Failures are silent: onError does nothing, so the update link simply stays hidden.
        BaseNetService.getUpdate_version(jsonObject.toString(), new MyObserver<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResultEntity<String> resultEntity) {
                LogUtils.info(resultEntity.toString());
                // Only a code of 0 is read; the data is a JSON array of Update entries, and any
                // entry makes the link visible.
                if (resultEntity.getCode() == 0) {
                    List<Update> infos = com.alibaba.fastjson.JSON.parseArray(resultEntity.getData(), Update.class);
                    if (infos.size() > 0) {
                        update.setVisibility(View.VISIBLE);
                    } else {
                        update.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Must be loaded before the setText calls below, because the account watcher reads this
        // list when the text changes.
        userBeanLists = SQL.getInstance().getAllUser();
        if (userBeanLists.size() > 1) {
            mTelView.setText(userBeanLists.get(0).getName());
            mClearTelView.setVisibility(View.GONE);
            moreuser.setVisibility(View.VISIBLE);
        } else if (userBeanLists.size() == 1) {
            mTelView.setText(userBeanLists.get(0).getName());
            mClearTelView.setVisibility(View.GONE);
            moreuser.setVisibility(View.GONE);
        } else {
            mClearTelView.setVisibility(View.GONE);
            moreuser.setVisibility(View.GONE);
        }
        // Tints the drop-down arrow grey; the tint stays when showUsers and its dismiss listener
        // swap the arrow image.
        moreuserimg.setColorFilter(0xffBDBDBD);
        // Sets the button state for the prefilled account and the still-empty password, which
        // leaves it disabled.
        changeBtnStatus();
    }

    /**
     * Every clickable view routes to onClick, which tells them apart by id.
     */
    @Override
    protected void setChildViewListener() {
        mClearTelView.setOnClickListener(this);
        mClearPwdView.setOnClickListener(this);
        mSeePwdView.setOnClickListener(this);
        mBtnView.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        tiaokuan.setOnClickListener(this);
        update.setOnClickListener(this);
        register.setOnClickListener(this);
        findViewById(R.id.tv_activity_login_has_account).setOnClickListener(this);
        findViewById(R.id.btn_activity_login_weichat).setOnClickListener(this);
        findViewById(R.id.btn_activity_login_qq).setOnClickListener(this);
        findViewById(R.id.moreuser).setOnClickListener(this);
    }

    /**
     * Both fields are read before the switch, so each branch sees the text as it was at the tap.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        String tel = mTelView.getText().toString();
        String pwd = mPwdView.getText().toString();
        switch (v.getId()) {
            case R.id.iv_view_clear_edittext: {
                mTelView.setText("");
            }
            break;
            case R.id.iv_view_clear_edittext_clear: {
                mPwdView.setText("");
            }
            break;
            // Switches between plain and masked text and updates isPwdShow to match.
            case R.id.iv_view_clear_edittext_see:
                if (isPwdShow) {
                    mPwdView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPwdShow = false;
                } else {
                    mPwdView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPwdShow = true;
                }
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the password.
                mPwdView.setSelection(mPwdView.getText().toString().length());
                break;
            // Hides the keyboard for both fields, then stops quietly if either ValidateUtils check
            // returns false; only input that passes both reaches loginTwo.
            case R.id.btn_activity_login: {
                InputMethodManager inputMethodManager =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mTelView.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(mPwdView.getWindowToken(), 0);
                if (!ValidateUtils.tel(tel)) {
                    return;
                }
                if (!ValidateUtils.pwd(pwd)) {
                    return;
                }
                loginTwo(tel, pwd);
            }
            break;
            case R.id.register:
                ActivityUtils.startActivity(this, RegisterActivity.class);
                break;
            case R.id.tiaokuan:
                startActivity(new Intent(this, TKActivity.class));
                break;
            case R.id.xieyi:
                startActivity(new Intent(this, XYActivity.class));
                break;
            case R.id.btn_activity_login_qq:
                LoginQQ();
                break;
            case R.id.btn_activity_login_weichat:
                LoginWX();
                break;
            case R.id.tv_activity_login_has_account:
                startActivity(new Intent(this, com.example.wegoal.ui.activity.ResetPasswordActivity.class));
                break;
            case R.id.update:
                ActivityUtils.startActivity(this, ActivityUpdate.class);
                break;
            // Opens the list of saved accounts under the account row.
            case R.id.moreuser:
                showUsers();
                break;
        }
    }

    /**
     * Builds and shows the saved-account popup under the account row, sized to the screen width
     * minus 32dp. It reloads the accounts matching the typed text and wires item taps to fill the
     * field and delete taps to a confirmation that posts to the handler.
     */
    private void showUsers() {
        Display d = getWindowManager().getDefaultDisplay();
        LayoutInflater inflater = getLayoutInflater();
        View topview = inflater.inflate(R.layout.poplistfull, null, false);
        topview.setBackgroundResource(R.drawable.radius_grey_8dp);
        popupWindow = new PopupWindow(topview, 0, 0, true);
        // Width leaves 32dp in total beside the popup, e.g. a 1080px screen at 3x density gives
        // 1080 − 96 = 984px.
        popupWindow.setWidth(d.getWidth() - DataUtil.dpToPx(getResources(), 32));
        ListView poplist = topview.findViewById(R.id.poplist);
        // More than three accounts cap the height at 156dp so the list scrolls; three or fewer
        // wrap their content. The height is chosen from the list held before this call; the
        // filtered list is loaded further down.
        if (userBeanLists.size() > 3) {
            popupWindow.setHeight(DataUtil.dpToPx(getResources(), 156));
        } else {
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setFocusable(true);
        // Anchored to the line under the account field, so the list drops directly below it.
        popupWindow.showAsDropDown(usercountsline, 0, 0, Gravity.START);
        // Whichever way the popup closes, the arrow returns to pointing down; showing it pointed
        // the arrow up.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                moreuserimg.setImageResource(R.mipmap.baseline_arrow_drop_down_black_18dp);
            }
        });
        // A touch on the popup's own background closes it; returning false lets the list still
        // handle the touch.
        topview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // Filters by the current text, and from here on userBeanLists is this filtered list, so
        // positions reported by the adapter index into it.
        userBeanLists = SQL.getInstance().getAllUser(mTelView.getText().toString().trim());
        userAdapter = new UserAdapter(this, userBeanLists);
        userAdapter.setOnItemClickListener(new UserAdapter.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                // Setting the text also runs the account watcher, which updates the arrow and the
                // login button.
                mTelView.setText(userBeanLists.get(position).getName());
                popupWindow.dismiss();
                popupWindow = null;
            }

            @Override
            public void onDelete(final int position) {
                // Asks for confirmation before deleting; only the positive button posts the
                // position to the handler, which deletes it on the main thread after the dialog's
                // click returns.
                new AlertDialog.Builder(LoginActivity.this).setMessage(getResources().getString(R.string.suredelete)).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Message message = new Message();
                        message.obj = position;
                        handler.sendMessage(message);
                    }
                }).setNegativeButton(getString(R.string.cancal),null).show();
            }
        });
        poplist.setAdapter(userAdapter);
        moreuserimg.setImageResource(R.mipmap.baseline_arrow_drop_up_black_18dp);
    }

    /**
     * Sends the account-and-password login. On success it stores the returned user, records the
     * account locally with the current time in seconds, and continues with homeIndex; on failure
     * it clears the preferences and shows the server message.
     */
    private void loginTwo(String tel, String pwd) {
        // Shows the loading dialog first; this also guarantees the dialog exists for the dismiss
        // calls in both callbacks.
        LoginLoding();
        UserSharedPreferences.saveString("token", "gengyun");
        // The login type passed is 0; getRqLoginBean adds the device brand, model and OS version.
        BaseNetService.login(getRqLoginBean(tel, pwd, 0).toString(), new MyObserver<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(getResources().getString(R.string.fail));
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onNext(ResultEntity<String> resultEntity) {
                // The data is a JSON array of users and only the first element is used;
                // preferences are cleared before saving it so no field from an earlier session
                // survives.
                if (resultEntity.isOk()) {
                    List<com.ht.baselib.share.bean.UserBean> userBeans = com.alibaba.fastjson.JSON.parseArray(resultEntity.getData(), com.ht.baselib.share.bean.UserBean.class);
                    UserSharedPreferences.clear();
                    UserSharedPreferences.saveUser(userBeans.get(0));
                    // The account name comes from the preferences just saved, so this lookup must
                    // run after saveUser.
                    List<UserBean> usercounusts = SQL.getInstance().getUser(UserSharedPreferences.getString("UserCount"));
                    // An unknown account is inserted; a known one only has its time refreshed, so
                    // each name stays a single row in the saved-account list.
                    if (usercounusts.size() == 0) {
                        UserBean userBean = new UserBean();
                        userBean.setName(UserSharedPreferences.getString("UserCount"));
                        // Time is kept in whole seconds, e.g. 1700000000123 ms is stored as
                        // 1700000000.
                        userBean.setTime(System.currentTimeMillis()/1000);
                        SQL.getInstance().insertUser(userBean);
                    } else {
                        UserBean userBean = usercounusts.get(0);
                        userBean.setTime(System.currentTimeMillis()/1000);
                        SQL.getInstance().updateUser(userBean);
                    }
                    // Continues with the data download; the dialog stays open until that flow
                    // finishes or fails.
                    homeIndex();
                } else {
                    UserSharedPreferences.clear();
                    ToastUtil.showShort(resultEntity.getMsg());
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Downloads the user's full data set with SyncFlag "1" and replaces the local database with
     * it. It then rebuilds the stored user from preferences plus the first preference and profile
     * records. If local contact items exist it fetches their shared data first, and finally seeds
     * initial data and opens HomeActivity.
     */
    private void homeIndex() {
        // The dialog may be null when this flow comes from QQ or WeChat sign-in, so it is created
        // on demand.
        if(progressDialog==null){
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getResources().getString(R.string.loaddata));
        progressDialog.setIndeterminate(true);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Resets the ISREPREATDONE flag to "0" before the new data arrives.
        UserSharedPreferences.saveString("ISREPREATDONE","0");
        BaseNetService.homeIndex(getRqHomeIndexBean().toString(), new MyObserver<String>() {
            @Override
            public void onError(Throwable e) {
                // A network failure undoes the login: preferences are cleared and all local data
                // is deleted, so the next start shows the login screen with an empty database.
                ToastUtil.showLong("网络异常，请重新登录");
                ToastUtil.showLong(e.getMessage());
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                UserSharedPreferences.clear();
                SQL.getInstance().deleteAllData();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ResultEntity<String> resultEntity) {
                // Switches the same dialog to the configuring message; it stays open through the
                // database work below.
                if(progressDialog==null){
                    progressDialog = new ProgressDialog(LoginActivity.this);
                }
                progressDialog.setMessage("正在配置数据...");
                progressDialog.setIndeterminate(true);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                if (resultEntity.isOk()) {
                    ReHomeIndexBean reHomeIndexBean = JSON.parseObject(resultEntity.getData(), ReHomeIndexBean.class);
                    // The local database is emptied before inserting, so the server reply fully
                    // replaces it rather than merging.
                    SQL.getInstance().deleteAllData();
                    //添加
                    try {
                        // Each table is filled in its own try block, so a NullPointerException
                        // from one insert is printed and the remaining tables are still filled.
                        SQL.getInstance().insertactionlist(reHomeIndexBean.getAction());
                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertactiondonelist(reHomeIndexBean.getActionDone());
                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertcontextlist(reHomeIndexBean.getContext());
                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertfolderlist(reHomeIndexBean.getFolder());
                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertprojectlist(reHomeIndexBean.getProject());
                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertcontactlist(reHomeIndexBean.getContact());
                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertperspectivelist(reHomeIndexBean.getPerspective());
                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertactionrepeatlist(reHomeIndexBean.getActionRepeat());
                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertattatchlist(reHomeIndexBean.getAttatch());
                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertreadbooklist(reHomeIndexBean.getReadbook());
                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                    }
                    try {
                        SQL.getInstance().insertactionsublist(reHomeIndexBean.getActionSub());
                    }catch (NullPointerException nullPointerException){
                        nullPointerException.printStackTrace();
                    }
                    // Rebuilds the stored user from the current preferences plus the server's
                    // preference and profile records, because the preferences are cleared again
                    // below.
                    com.ht.baselib.share.bean.UserBean userBean = new com.ht.baselib.share.bean.UserBean();
                    userBean.setToken(UserSharedPreferences.getString("token"));
                    userBean.setUserCount(UserSharedPreferences.getString("UserCount"));
                    userBean.setUserId(UserSharedPreferences.getString("UserId"));
                    userBean.setName(UserSharedPreferences.getString("name"));
                    userBean.setAvatar(UserSharedPreferences.getString("avatar"));
                    // Any failure here, such as a non-numeric type, skips the remaining fields of
                    // this block but leaves the ones already set.
                    try {
                        userBean.setType(Integer.parseInt(UserSharedPreferences.getString("type")));
                        userBean.setFontSize(UserSharedPreferences.getString("FONTSIZE"));
                        userBean.setHoliday(UserSharedPreferences.getString("HOLIDAY"));
                    } catch (Exception e) {
                    }
                    // Reads only the first preference record; if the list is missing or empty, the
                    // exception skips every setting in this block and they keep their defaults.
                    try {
                        userBean.setMsgRemind_AppPush(reHomeIndexBean.getPreferencesgeneral().get(0).getMsgRemind_AppPush());
                        userBean.setWechatPush(reHomeIndexBean.getPreferencesgeneral().get(0).getWechatPush());
                        userBean.setAppPush(reHomeIndexBean.getPreferencesgeneral().get(0).getAppPush());
                        userBean.setMsgRemind_Review(reHomeIndexBean.getPreferencesgeneral().get(0).getMsgRemind_Review());
                        userBean.setMsgRemind_AdTime(reHomeIndexBean.getPreferencesgeneral().get(0).getMsgRemind_AdTime());
                        userBean.setRemindReview_Time(reHomeIndexBean.getPreferencesgeneral().get(0).getRemindReview_Time());
                        userBean.setListView(reHomeIndexBean.getPreferencesgeneral().get(0).getListView());
                        userBean.setCalView(reHomeIndexBean.getPreferencesgeneral().get(0).getCalView());
                        userBean.setBookRead(reHomeIndexBean.getPreferencesgeneral().get(0).getBookRead());
                        userBean.setRemindSound(reHomeIndexBean.getPreferencesgeneral().get(0).getRemindSound());
                        userBean.setRemindVibrate(reHomeIndexBean.getPreferencesgeneral().get(0).getRemindVibrate());
                        userBean.setWeekStart(reHomeIndexBean.getPreferencesgeneral().get(0).getWeekStart());
                        userBean.setXmPush(reHomeIndexBean.getPreferencesgeneral().get(0).getXmPush());
                        userBean.setLanguage(reHomeIndexBean.getPreferencesgeneral().get(0).getLanguage());
                        userBean.setActionDurationTime(reHomeIndexBean.getPreferencesgeneral().get(0).getActionDurationTime());
                        userBean.setDayStartTime(reHomeIndexBean.getPreferencesgeneral().get(0).getDayStartTime());
                        userBean.setTimeZone(reHomeIndexBean.getPreferencesgeneral().get(0).getTimeZone());
                        userBean.setRepeatOption(reHomeIndexBean.getPreferencesgeneral().get(0).getRepeatOption());
                        userBean.setQuickCollect(reHomeIndexBean.getPreferencesgeneral().get(0).getQuickCollect());
                        userBean.setAppSound(reHomeIndexBean.getPreferencesgeneral().get(0).getAppSound());
                        userBean.setIndexFlag(reHomeIndexBean.getPreferencesgeneral().get(0).getIndexFlag());

                        userBean.setSmsFlag(reHomeIndexBean.getPreferencesgeneral().get(0).getSmsFlag());
                        userBean.setCycleDisplay(reHomeIndexBean.getPreferencesgeneral().get(0).getCycleDisplay());
                        userBean.setLunarFlag(reHomeIndexBean.getPreferencesgeneral().get(0).getLunarFlag());
                        userBean.setSmsLastTime(reHomeIndexBean.getPreferencesgeneral().get(0).getSmsLastTime());
                    } catch (Exception e) {
                    }
                    // Profile fields also come from the first userInfo record only, with the same
                    // skip-on-failure rule.
                    try {
                        userBean.setRealName(reHomeIndexBean.getUserInfo().get(0).getRealName());
                        userBean.setSex(reHomeIndexBean.getUserInfo().get(0).getSex());
                        userBean.setBirthday(reHomeIndexBean.getUserInfo().get(0).getBirthDay());
                    } catch (Exception e) {
                    }
                    // Clearing then saving replaces the whole stored user; everything kept was
                    // copied into userBean above, so this order must not be reversed.
                    UserSharedPreferences.clear();
                    UserSharedPreferences.saveUser(userBean);
                    // Collects the local contact actions, completed actions and projects so their
                    // shared items can be requested in one call.
                    List<ActionBean> actionList = SQL.getInstance().getContactAction();
                    List<ActionDoneBean> actiondoneList = SQL.getInstance().getContactActionDone();
                    List<ProjectBean> projectList = SQL.getInstance().getContactProject();
                    RqDataArrBean5 rqDataArrBean5 = new RqDataArrBean5();
                    rqDataArrBean5.setUserId(UserSharedPreferences.getString("UserId"));
                    List<Object> item = new ArrayList<>();
                    // Actions and completed actions are both sent as type 1, projects as type 2;
                    // each item carries the id and the owning user id.
                    for (int i = 0; i < actionList.size(); i++) {
                        ActionBean actionBean = actionList.get(i);
                        RqDataArrBean5Item dataArrBean5Item = new RqDataArrBean5Item();
                        // The action's user id is a long and is narrowed to int here, while the
                        // completed action's id is a string and is parsed.
                        dataArrBean5Item.setBelongUserId((int) actionBean.getUserId());
                        dataArrBean5Item.setId(actionBean.getId());
                        dataArrBean5Item.setType(1);
                        item.add(dataArrBean5Item);
                    }
                    for (int i = 0; i < actiondoneList.size(); i++) {
                        ActionDoneBean actionDoneBean = actiondoneList.get(i);
                        RqDataArrBean5Item dataArrBean5Item = new RqDataArrBean5Item();
                        dataArrBean5Item.setBelongUserId(Integer.parseInt(actionDoneBean.getUserId()));
                        dataArrBean5Item.setId(actionDoneBean.getId());
                        dataArrBean5Item.setType(1);
                        item.add(dataArrBean5Item);
                    }
                    for (int i = 0; i < projectList.size(); i++) {
                        ProjectBean projectBean = projectList.get(i);
                        RqDataArrBean5Item dataArrBean5Item = new RqDataArrBean5Item();
                        dataArrBean5Item.setBelongUserId(projectBean.getUserId());
                        dataArrBean5Item.setId(projectBean.getId());
                        dataArrBean5Item.setType(2);
                        item.add(dataArrBean5Item);
                    }
                    // With no contact items there is nothing to fetch, so the flow goes straight
                    // to seeding initial data and opening the home screen.
                    if (item.size() == 0) {
                        // Seeds the initial data with the argument 4000 before the home screen
                        // opens; the sync branch below does the same.
                        DataUtil.createInitialData(4000, LoginActivity.this);
                        if(progressDialog==null){
                            progressDialog = new ProgressDialog(LoginActivity.this);
                        }
                        progressDialog.setMessage("正在加载首页...");
                        progressDialog.setIndeterminate(true);
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        // Stores the running version under VISION before leaving, so it matches
                        // the app that downloaded this data.
                        UserSharedPreferences.saveString("VISION", getVersion());
                        ActivityUtils.startActivityAndFinish(LoginActivity.this, HomeActivity.class);
                    } else {
                        rqDataArrBean5.setDataArr(item);
                        // Fetches the data behind the collected items; only after it has been
                        // inserted does the home screen open.
                        BaseNetService.syncProject_sub(rqDataArrBean5.toString(), new MyObserver<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failure closes the dialog and stays on the login screen; the
                                // data from the first download remains in the database.
                                progressDialog.dismiss();
                                ToastUtil.showShort(getResources().getString(R.string.fail));
                            }

                            @Override
                            public void onNext(ResultEntity<String> resultEntity) {
                                // The reply's data is a SyncDataBean whose own data is a JSON
                                // array of strings, each a ReHomeIndexBean fragment.
                                SyncDataBean syncDataBean = JSON.parseObject(resultEntity.getData(), SyncDataBean.class);
                                List<String> stringList = JSON.parseArray(syncDataBean.getData(), String.class);
                                List<ProjectBean> projectBeans = new ArrayList<>();
                                List<ActionBean> actionBeans = new ArrayList<>();
                                List<ActionDoneBean> actionDoneBeans = new ArrayList<>();
                                List<AttatchBean> attatchBeans = new ArrayList<>();
                                List<ActionSubBean> actionSubBeans=new ArrayList<>();
                                // Each fragment may hold only some sections; a missing section
                                // throws in its own try block and is skipped without affecting the
                                // others.
                                for (String string : stringList) {
                                    ReHomeIndexBean reHomeIndexBean = JSON.parseObject(string, ReHomeIndexBean.class);
                                    try {
                                        for (ProjectBean projectBean : reHomeIndexBean.getProject()) {
                                            projectBeans.add(projectBean);
                                        }
                                    } catch (Exception e) {
                                    }
                                    try {
                                        for (ActionBean actionBean : reHomeIndexBean.getAction()) {
                                            actionBeans.add(actionBean);
                                        }
                                    } catch (Exception e) {
                                    }
                                    try {
                                        for (ActionDoneBean actionDoneBean : reHomeIndexBean.getActionDone()) {
                                            actionDoneBeans.add(actionDoneBean);
                                        }
                                    } catch (Exception e) {
                                    }
                                    try {
                                        for (AttatchBean attatchBean : reHomeIndexBean.getAttatch()) {
                                            attatchBeans.add(attatchBean);
                                        }
                                    } catch (Exception e) {
                                    }
                                    try{
                                        for (ActionSubBean actionSubBean:reHomeIndexBean.getActionSub()){
                                            actionSubBeans.add(actionSubBean);
                                        }
                                    }catch (Exception e){
                                    }
                                }
                                // Everything gathered from all fragments is inserted in one pass
                                // per table, after the loop has read every fragment.
                                SQL.getInstance().insertprojectlist(projectBeans);
                                SQL.getInstance().insertactionlist(actionBeans);
                                SQL.getInstance().insertactiondonelist(actionDoneBeans);
                                SQL.getInstance().insertattatchlist(attatchBeans);
                                SQL.getInstance().insertactionsublist(actionSubBeans);
                                DataUtil.createInitialData(4000, LoginActivity.this);
                                if(progressDialog==null){
                                    progressDialog = new ProgressDialog(LoginActivity.this);
                                }
                                progressDialog.setMessage("正在加载首页...");
                                progressDialog.setIndeterminate(true);
                                if (!progressDialog.isShowing()) {
                                    progressDialog.show();
                                }
                                UserSharedPreferences.saveString("VISION", getVersion());
                                ActivityUtils.startActivityAndFinish(LoginActivity.this, HomeActivity.class);
                            }
                        });
                    }
                } else {
                    // A non-OK reply clears the stored user, closes the dialog and shows the
                    // server message.
                    UserSharedPreferences.clear();
                    progressDialog.dismiss();
                    ToastUtil.showShort(resultEntity.getMsg());
                }
            }
        });
    }
    /**
     * Downloads with SyncFlag "0" and replays a list of sync logs into the database, choosing each
     * log's handling by its sync_type and, where present, its op and table. After all logs it
     * deletes the schedule data, seeds initial data, stores the version and opens HomeActivity.
     */
    private void homeIndex2() {
        RqHomeIndexBean rqHomeIndexBean = new RqHomeIndexBean();
        rqHomeIndexBean.setUserId(UserSharedPreferences.getString("UserId"));
        rqHomeIndexBean.setSyncFlag("0");
        BaseNetService.homeIndex(rqHomeIndexBean.toString(), new MyObserver<String>() {
            @Override
            public void onError(Throwable e) {
                ToastUtil.showLong("网络异常，请重新登录");
                ToastUtil.showLong(e.getMessage());
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                UserSharedPreferences.clear();
                SQL.getInstance().deleteAllData();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ResultEntity<String> resultEntity) {
                if(progressDialog==null){
                    progressDialog = new ProgressDialog(LoginActivity.this);
                }
                progressDialog.setMessage("正在配置数据...");
                progressDialog.setIndeterminate(true);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                if (resultEntity.isOk()) {
                    // The reply data is a LogListBean; each log carries a type and a JSON payload
                    // parsed as SyncDataBean.
                    LogListBean logListBean = com.alibaba.fastjson.JSON.parseObject(resultEntity.getData(), LogListBean.class);
                    List<LogBean> logBeans = logListBean.getLog();
                    for (LogBean logBean : logBeans) {
                        //每条log
                        SyncDataBean syncDataBean = com.alibaba.fastjson.JSON.parseObject(logBean.getSync_data(), SyncDataBean.class);
                        // sync_type is turned into a string so it can be matched against the
                        // string cases.
                        switch (String.valueOf(logBean.getSync_type())) {
                            // Type "89" first tries the payload as an array of action strings; if
                            // that parse throws, the payload is a single object handled by op
                            // below.
                            case "89":
                                try {

                                    List<String> dataList = com.alibaba.fastjson.JSON.parseArray(syncDataBean.getData(), String.class);
                                    for (String string : dataList) {
                                        DoSync.insertAction(string);
                                    }
                                } catch (com.alibaba.fastjson.JSONException e) {
                                    com.alibaba.fastjson.JSONObject jsonObject = null;
                                    long projectId = 0;
                                    // Op "3" reads ProjectId from the object and deletes the
                                    // matching calendar actions; if the id cannot be read,
                                    // projectId stays 0 and deleteCalendarAction receives 0. Any
                                    // other op inserts the payload as a project.
                                    if ("3".equals(syncDataBean.getOp())) {
                                        try {
                                            jsonObject = com.alibaba.fastjson.JSON.parseObject(syncDataBean.getData());
                                            projectId = Long.parseLong(jsonObject.getString("ProjectId"));
                                        } catch (Exception ex) {
                                        }
                                        SQL.getInstance().deleteCalendarAction(projectId);
                                    } else {
                                        DoSync.insertProject(syncDataBean.getData());
                                    }
                                }
                                break;
                            case "98":
                                // Type "98" wraps a second SyncDataBean; its table name chooses
                                // whether the data is inserted as actions or sub-actions, and any
                                // other table is ignored.
                                SyncDataBean syncDataBean1 = com.alibaba.fastjson.JSON.parseObject(syncDataBean.getData(), SyncDataBean.class);
                                if ("wegoal_action".equals(syncDataBean1.getTable())) {
                                    List<ActionBean> actionBeans = com.alibaba.fastjson.JSON.parseArray(syncDataBean1.getData(), ActionBean.class);
                                    SQL.getInstance().insertactionlist(actionBeans);
                                }else if("wegoal_action_sub".equals(syncDataBean1.getTable())){
                                    List<ActionSubBean> actionSubBeans=com.alibaba.fastjson.JSON.parseArray(syncDataBean1.getData(),ActionSubBean.class);
                                    SQL.getInstance().insertactionsublist(actionSubBeans);
                                }
                                break;
                            case "39":
                                // Type "39" clears all local data.
                                SQL.getInstance().clearAllData();
                                break;
                            default:
                                // Other types go to DoSync.doSync. For op "11" on the action table
                                // the strings sit in a nested "data" field; otherwise the payload
                                // is tried as an array first and, if that parse fails, as a single
                                // string.
                                if ("11".equals(syncDataBean.getOp()) && "wegoal_action".equals(syncDataBean.getTable())) {
                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(syncDataBean.getData());
                                    List<String> dataList = com.alibaba.fastjson.JSON.parseArray(jsonObject.getString("data"), String.class);
                                    for (String string : dataList) {
                                        DoSync.doSync(string);
                                    }
                                } else {
                                    try {
                                        List<String> dataList = com.alibaba.fastjson.JSON.parseArray(syncDataBean.getData(), String.class);
                                        for (String string : dataList) {
                                            DoSync.doSync(string);
                                        }
                                    } catch (com.alibaba.fastjson.JSONException e) {
                                        DoSync.doSync(com.alibaba.fastjson.JSON.parseObject(syncDataBean.getData(), String.class));
                                    }
                                }
                        }
                    }
                    // Schedule data is deleted after all logs are applied and before
                    // createInitialData runs.
                    SQL.getInstance().deleteAllScheduleData();
                    //安装首页数据
                    DataUtil.createInitialData(4000, LoginActivity.this);
                    if(progressDialog==null){
                        progressDialog = new ProgressDialog(LoginActivity.this);
                    }
                    progressDialog.setMessage("正在加载首页...");
                    progressDialog.setIndeterminate(true);
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    UserSharedPreferences.saveString("VISION", getVersion());
                    ActivityUtils.startActivityAndFinish(LoginActivity.this, HomeActivity.class);
                } else {
                    UserSharedPreferences.clear();
                    progressDialog.dismiss();
                    ToastUtil.showShort(resultEntity.getMsg());
                }
            }
        });
    }

    /**
     * Request body for homeIndex: the stored user id and SyncFlag "1".
     */
    private RqHomeIndexBean getRqHomeIndexBean() {
        RqHomeIndexBean rqHomeIndexBean = new RqHomeIndexBean();
        rqHomeIndexBean.setUserId(UserSharedPreferences.getString("UserId"));
        rqHomeIndexBean.setSyncFlag("1");
        return rqHomeIndexBean;
    }

    /**
     * Builds the login body from the account, password and login type, plus the device brand,
     * model and OS version from PhoneInformation.
     */
    private RqLoginBean getRqLoginBean(String tel, String pwd, int type) {
        RqLoginBean rqLoginBean = new RqLoginBean();
        rqLoginBean.setPassword(pwd);
        rqLoginBean.setType(type);
        rqLoginBean.setUserCount(tel);
        rqLoginBean.setClientBrand(PhoneInformation.brand);
        rqLoginBean.setClientBrandProduct(PhoneInformation.model);
        rqLoginBean.setClientOsVersion(PhoneInformation.version_release);
        return rqLoginBean;
    }

    /**
     * Handles two sources: request code 2 is the first-run screen started in onCreate, and every
     * other code is handed to the Tencent SDK for the QQ login result.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        if (requestCode == 2) {
            // Result code 1 from the first-run screen closes this activity.
            if (resultCode == 1) {
                finish();
            } else {
                // Runtime permissions exist only from API 23. Each permission not yet granted is
                // added, and all are requested together in one dialog under TAG_PERMISSION.
                if (Build.VERSION.SDK_INT >= 23) {
                    List<String> permissions = new ArrayList<>();
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_PHONE_STATE);
                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.RECORD_AUDIO);
                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_CONTACTS);
                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.CALL_PHONE);
                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_CALENDAR)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_CALENDAR);
                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_CALENDAR)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.WRITE_CALENDAR);
                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_SMS)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_SMS);
                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.RECEIVE_SMS)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.RECEIVE_SMS);
                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_SETTINGS)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.WRITE_SETTINGS);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // When everything is already granted the list is empty and no request is
                        // made.
                        if (permissions.size() > 0) {
                            ActivityCompat.requestPermissions(this,
                                    permissions.toArray(new String[permissions.size()]), TAG_PERMISSION);
                        }
                    }
                }
            }
        } else {
            // Passes the result to the Tencent SDK, which delivers it to a new BaseUiListener.
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    new BaseUiListener());
            if (requestCode == 10100 && requestCode == 11101) {
                Tencent.handleResultData(data, new BaseUiListener());
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    /**
     * Creates a Tencent instance on the application context and starts QQ login with scope "all";
     * the result returns through onActivityResult to BaseUiListener.
     */
    public void LoginQQ() {
        mTencent = Tencent.createInstance(mQQAppid, getApplicationContext());
        mTencent.login(this, "all", new BaseUiListener());
    }
    /**
     * Sends a WeChat auth request for user info with state "wegoal" and shows the loading dialog.
     * Completion arrives as a broadcast handled by wxBroadcast, which reads the user details from
     * Config.
     */
    public void LoginWX() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wegoal";
        WXapi.sendReq(req);
        LoginLoding();
    }
    /**
     * Receives the QQ login result, stores the openid and token on mTencent, then fetches the QQ
     * profile and builds rqOpenAuthBean from it before calling loginByOtherWay.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // The response is parsed into QQloginResultInfo for its openid, access token and
            // expiry.
            QQloginResultInfo qQloginResultInfo = JSON.parseObject(response.toString(), QQloginResultInfo.class);
            final String openid = qQloginResultInfo.getOpenid();
            qQloginResultInfo.getAccess_token();
            mTencent.setOpenId(openid);
            // The expiry is passed as a string, e.g. 7776000 becomes "7776000".
            mTencent.setAccessToken(qQloginResultInfo.getAccess_token(), String.valueOf(qQloginResultInfo.getExpires_in()));
            // The profile request must come after setOpenId and setAccessToken, because it is
            // built from mTencent's token.
            UserInfo userInfo = new UserInfo(LoginActivity.this, mTencent.getQQToken());
            userInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // Registration source "1" and an empty unionid mark this as a QQ sign-in;
                        // wxBroadcast uses source "2".
                        rqOpenAuthBean = new RqOpenAuthBean();
                        rqOpenAuthBean.setUserName(jsonObject.getString("nickname"));
                        rqOpenAuthBean.setSex(jsonObject.getString("gender"));
                        rqOpenAuthBean.setReg_source("1");
                        rqOpenAuthBean.setPhoto(jsonObject.getString("figureurl_qq_2"));
                        rqOpenAuthBean.setOpenid(openid);
                        rqOpenAuthBean.setCity(jsonObject.getString("city"));
                        rqOpenAuthBean.setUnionid("");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Called even after a JSONException, so rqOpenAuthBean may hold only the
                    // fields set before the missing key.
                    loginByOtherWay();
                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            });
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }
    /**
     * Shows the login message in the shared dialog, creating it on first use.
     */
    private void LoginLoding(){
        if(progressDialog==null){
            progressDialog = new ProgressDialog(LoginActivity.this);
        }
        progressDialog.setMessage(getResources().getString(R.string.the_login));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }
    /**
     * Shared between the QQ listener, the WeChat receiver and loginByOtherWay; it must be set
     * before loginByOtherWay runs.
     */
    public static RqOpenAuthBean rqOpenAuthBean;
    /**
     * Adds device details to rqOpenAuthBean and calls the open-auth service. Preferences are
     * cleared on every reply; success saves the first returned user and continues with homeIndex.
     */
    private void loginByOtherWay() {
        rqOpenAuthBean.setClientBrand(PhoneInformation.brand);
        rqOpenAuthBean.setClientBrandProduct(PhoneInformation.model);
        rqOpenAuthBean.setClientOsVersion(PhoneInformation.version_release);
        // Same fixed token as the other login paths, written before the request goes out.
        UserSharedPreferences.saveString("token", "gengyun");
        BaseNetService.openAuth(rqOpenAuthBean.toString(), new MyObserver<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResultEntity<String> resultEntity) {
                // Cleared before the result is checked, so a failed reply also leaves no stored
                // user.
                UserSharedPreferences.clear();
                if (resultEntity.isOk()) {
                    List<com.ht.baselib.share.bean.UserBean> userBeans = com.alibaba.fastjson.JSON.parseArray(resultEntity.getData(), com.ht.baselib.share.bean.UserBean.class);
                    UserSharedPreferences.saveUser(userBeans.get(0));
                    //token获取成功
                    homeIndex();
                } else {
                    // The dismiss below expects the dialog to exist, as LoginWX creates it.
                    ToastUtil.showShort(resultEntity.getMsg());
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 状态栏
     */
    private void initWindows() {

        // On API 21 and above both bars are painted white and drawn by the window. On API 19–20,
        // where only a translucent status bar exists, a white view of status-bar height is added
        // to the content frame.
        Window window = getWindow();
        int color = getResources().getColor(android.R.color.white);

        // 5.0以上修改状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Content is laid out under the status and navigation bars; the fitsSystemWindows call
            // below pads it back so nothing sits under them.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);

            // 内容视图适配系统窗口
            ViewGroup contentFrameLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            // The content child can be absent if no layout has been set yet, hence the null check
            // before padding it.
            View contentChild = contentFrameLayout.getChildAt(0);
            if (contentChild != null) {
                contentChild.setFitsSystemWindows(true);
            }
        } else if (Build.VERSION.SDK_INT >= 19) { // 利用系统自带的View来填充状态栏

            // Translucent status lets the content extend up to the top of the screen so the added
            // view can fill the status-bar area.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 设置透明状态栏,这样才能让 ContentView 向上

            ViewGroup contentFrameLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View contentChild = contentFrameLayout.getChildAt(0);
            if (contentChild != null) {
                contentChild.setFitsSystemWindows(true);
            }

            // 设置出状态栏的高度
            View statusBarView = new View(this);
            // The filler is as tall as the status bar, measured by
            // HomeActivity.getStatusBarHeight, and is full width.
            ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HomeActivity.getStatusBarHeight(this));
            statusBarView.setLayoutParams(contentParams);
            statusBarView.setBackgroundColor(color);

            contentFrameLayout.addView(statusBarView);        // 将出现的状态栏添加到 parent view
        }
    }
    /**
     * Returns the app's versionName for the update check and the VISION preference; any failure to
     * read it returns "1.0".
     */
    public String getVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0";
        }
    }

    /**
     * Receives the WeChat login result. It acts only for wxbroadcast_action and only when Config
     * holds a non-empty nickname, openid and unionid; otherwise the broadcast is ignored.
     */
    private BroadcastReceiver wxBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(wxbroadcast_action)&&!Config.wx_nickname.equals("")&&!Config.wx_openid.equals("")&&!Config.wx_unionid.equals("")){
                rqOpenAuthBean = new RqOpenAuthBean();
                rqOpenAuthBean.setUserName(Config.wx_nickname);
                rqOpenAuthBean.setCity(Config.wx_city);
                rqOpenAuthBean.setOpenid(Config.wx_openid);
                rqOpenAuthBean.setPhoto(Config.wx_headimgurl);
                // Registration source "2" marks a WeChat sign-in; the QQ listener uses "1".
                rqOpenAuthBean.setReg_source("2");
                rqOpenAuthBean.setSex(Config.wx_sex);
                rqOpenAuthBean.setUnionid(Config.wx_unionid);
                loginByOtherWay();
            }
        }
    };

}
