/*
 * Lets the user create a ContextBean, or edit one named by the "contextid" extra, with a name, a
 * display switch and an address picked in SelectAddressActivity. getBundleData either loads the
 * record from the local SQL store with op "2", which leads to updateContext, or builds a new one
 * with op "1", which leads to insertContext. On finish, getContextBean copies the screen state
 * into the shared contextBean. When NetUtil.getNetWorkStart returns 1, the bean is written locally
 * and queued as a SyncBean; otherwise it goes to the server through BaseNetService.syncContext and
 * is saved from the reply. The caller receives result code 1 when the screen closes after saving.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.SyncBean;

public class NewContextActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout title;
    private TextView titleText;
    private EditText name;
    private TextView address_value;
    private ImageView displayimg;
    private ScrollView scrollView;
    /**
     * 0 means a new record; any other value is the id of the record loaded from SQL.
     */
    private long contextid;
    /**
     * desc, locationX and locationY hold the address text and coordinates last chosen. They are
     * seeded from the bean and replaced by results from SelectAddressActivity.
     */
    private String desc;
    private String locationX;
    private String locationY;
    /**
     * A single bean per screen: getView or getBundleData assigns it, and getContextBean overwrites
     * its fields before every save.
     */
    private ContextBean contextBean;
    private View line;
    /**
     * A static switch state, 0 for off and 1 for on, so it is shared by every instance of the
     * class; getBundleData resets it to 0 on each create.
     */
    public static int display;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.new_context);
        init();
        // init must run first, because getBundleData may call getView, which writes into the views
        // init looks up.
        getBundleData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    /**
     * 初始化控件
     */
    private void init(){
        scrollView = (ScrollView) findViewById(R.id.scrll_View);
        title = (RelativeLayout) findViewById(R.id.title);
        line = findViewById(R.id.line);
        displayimg = (ImageView) findViewById(R.id.display);
        address_value = (TextView) findViewById(R.id.address_value);
        titleText = (TextView) findViewById(R.id.titleText);
        name = (EditText) findViewById(R.id.name);
        setOnClickListener();
    }

    private void getBundleData(){
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this,true);
        display = 0;
        try {
            // A missing extra (null) or non-numeric text makes parseLong throw, and the catch
            // turns it into 0 and a new record; for example, "12" edits record 12.
            contextid = Long.parseLong(getIntent().getStringExtra("contextid"));
        }catch (Exception e){
            contextid = 0;
        }
        if (contextid != 0){
            // getView must run before setOp, since it is what assigns contextBean on this path.
            getView();
            titleText.setText("修改标签");

            contextBean.setOp("2");
        }else {
            titleText.setText("新建标签");
            contextBean = new ContextBean();
            contextBean.setOp("1");
        }
        // The address fields are seeded from the bean so the address picker opens with the stored
        // values.
        desc = contextBean.getDescription();
        locationX = contextBean.getLocationX();
        locationY = contextBean.getLocationY();
    }

    private void setOnClickListener(){
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.finish).setOnClickListener(this);
        findViewById(R.id.display).setOnClickListener(this);
        findViewById(R.id.address).setOnClickListener(this);
        // View.setOnScrollChangeListener needs API 23, and setElevation needs API 21, hence both
        // version checks.
        if(Build.VERSION.SDK_INT >= 23) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // At the top the title bar is flat and the divider line shows. On the
                        // first scroll away the line hides and elevation becomes 20, and the
                        // getElevation check keeps later scroll events from setting it again.
                        if (scrollY == 0){
                            title.setElevation(0);
                            line.setVisibility(View.VISIBLE);
                        }else if (title.getElevation() == 0) {
                            line.setVisibility(View.GONE);
                            title.setElevation(20);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取上下文内容
     */
    private void getView(){
        contextBean = SQL.getInstance().getContext(contextid);
        name.setText(contextBean.getContextName());
        address_value.setText(contextBean.getDescription());
        // The stored display flag sets the switch image: 0 shows off and any other value shows on.
        display = contextBean.getIfDisplay();
        if (display == 0){
            displayimg.setImageResource(R.mipmap.switch_off);
        }else {
            displayimg.setImageResource(R.mipmap.switch_on);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.finish:
                newContext();
                break;
            case R.id.address:
                Intent intent = new Intent(this, SelectAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("address",desc);
                bundle.putString("locationX",locationX);
                bundle.putString("locationY",locationY);
                intent.putExtras(bundle);
                // Request code 1 is answered in onActivityResult, which only accepts result code
                // 4.
                startActivityForResult(intent,1);
                break;
            case R.id.display:
                // Toggles between 0 and 1 and swaps the switch image to match.
                if (display == 0){
                    displayimg.setImageResource(R.mipmap.switch_on);
                    display = 1;
                }else {
                    displayimg.setImageResource(R.mipmap.switch_off);
                    display = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传新标签
     */
    private void newContext(){
        // A name that is empty after trimming stops the save and only shows a toast.
        if (name.getText().toString().trim().length() > 0) {
            if (NetUtil.getNetWorkStart(this) == 1) {
                // getContextBean returns the field itself, so this local variable is the same
                // object that is later serialised.
                ContextBean contextBean = getContextBean();
                switch (contextBean.getOp()){
                    case "1":
                        SQL.getInstance().insertContext(contextBean);
                        break;
                    case "2":
                        SQL.getInstance().updateContext(contextBean);
                        break;
                    default:
                        break;
                }
                // The bean's string form, with route api/syncContext and the stored UserId, is
                // queued as a type-2 SyncBean in the local store. The screen then closes with
                // result 1 without waiting for the network.
                SyncBean bean = new SyncBean();
                contextBean.setRoute("api/syncContext");
                bean.setDataArr(contextBean.toString());
                bean.setUserId(UserSharedPreferences.getString("UserId"));
                bean.setType(2);
                SQL.getInstance().insertSyncBean(bean);
                setResult(1);
                finish();
            } else {
                String data = getContextBean().toString();
                BaseNetService.syncContext(data, new MyObserver<String>() {
                    // Set only in the ok branch of onNext, and read by onCompleted.
                    private boolean saved;

                    @Override
                    public void onNext(ResultEntity<String> value) {
                        if (value.isOk()) {
                            SyncDataBean s = JSON.parseObject(value.getData(), SyncDataBean.class);
                            // The reply's Op field, not the local op, decides whether the record
                            // is inserted or updated.
                            String op = JSON.parseObject(s.getData()).getString("Op");
                            ContextBean contextBean = getContextBean();
                            switch (op) {
                                case "1":
                                    // For an insert, the server's id and createTime are copied
                                    // into the local bean before it is stored.
                                    ContextBean bean = JSON.parseObject(s.getData(), ContextBean.class);
                                    contextBean.setId(bean.getId());
                                    contextBean.setCreateTime(bean.getCreateTime());
                                    SQL.getInstance().insertContext(contextBean);
                                    break;
                                case "2":
                                    SQL.getInstance().updateContext(contextBean);
                                    break;
                                default:
                                    break;
                            }
                            saved = true;
                        }else if(value.getCode() == 404){
                            AlertDialog.Builder alert = new AlertDialog.Builder(NewContextActivity.this)
                                    .setMessage(value.getMsg())
                                    .setPositiveButton("确定", null);
                            alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // After a 404 the stored token is overwritten, and
                                    // LoginActivity opens once the dialog is dismissed.
                                    UserSharedPreferences.saveString("token", "gengyun");
                                    Intent intent2 = new Intent(NewContextActivity.this, LoginActivity.class);
                                    startActivity(intent2);
                                }
                            });
                            alert.show();
                        }else {
                            ToastUtil.showShort(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtil.showShort("网络异常，请稍后重试");
                    }

                    // The result is set and the screen closed only when the request completes with
                    // an ok result.
                    @Override
                    public void onCompleted() {
                        if (saved) {
                            setResult(1);
                            finish();
                        }
                    }
                });
            }
        }else {
            ToastUtil.showShort("请输入名称！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 with result code 4 is applied; in that case data must be non-null, since
        // its extras are read without a check.
        if (requestCode == 1){
            if (resultCode == 4){
                desc = data.getStringExtra("address");
                locationY = data.getStringExtra("locationY");
                locationX = data.getStringExtra("locationX");
                address_value.setText(desc);
            }
        }
    }

    private ContextBean getContextBean(){
        // Copies the current name, switch, address and coordinates into the shared bean; the
        // stored UserId must parse as an int, or this throws.
        contextBean.setContextName(name.getText().toString());
        contextBean.setIfDisplay(display);
        contextBean.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
        contextBean.setDescription(desc);
        contextBean.setLocationY(locationY);
        contextBean.setLocationX(locationX);
        return contextBean;
    }

}
