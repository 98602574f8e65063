/*
 * Shows a form to create or edit a tag held in a ContextBean, or to delete an existing one.
 * onCreate binds the views, then reads the "contextid" extra: a nonzero id loads the row from SQL
 * and fills the form, and zero starts a fresh bean. Saves and deletes branch on
 * NetUtil.getNetWorkStart. On 1 the change is written to the local database and queued as a
 * SyncBean; otherwise it goes through BaseNetService.syncContext, and local data changes from the
 * reply. The bean, display flag and picked address are fields shared by these paths, and result
 * code 1 is set before closing.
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
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.DoSync;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.SyncBean;

public class NewContextActivity2 extends AppCompatActivity implements View.OnClickListener {

    private EditText name;

    /**
     * Visibility flag holding 0 or 1. It is static, so a value left by an earlier screen would
     * carry over; getBundleData resets it to 0 before any bean is loaded, and getContextBean
     * copies it into the bean.
     */
    public static int display;

    private ImageView displayimg;
    private TextView address_value;

    private View line;//标题栏分割线
    private RelativeLayout title;//标题栏
    private TextView titleText;//标题
    private ScrollView scrollView;

    /**
     * Id of the tag being edited. Zero means a new tag and decides which title and Op
     * getBundleData sets.
     */
    private long contextid;
    /**
     * Working bean shared by getBundleData, getView and getContextBean(). In edit mode it is the
     * row read from SQL, so a save keeps that row's stored id and other columns.
     */
    private ContextBean contextBean;

    /**
     * Address text and coordinates. They are seeded from the bean, replaced by
     * SelectAddressActivity's result, and passed back to the picker so it opens with the current
     * values.
     */
    private String desc;
    private String locationY;
    private String locationX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.new_context2);

        // init must run first, because getBundleData may call getView, which writes into the views
        // that init looks up.
        init();
        getBundleData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void init() {
        scrollView = (ScrollView) findViewById(R.id.scrll_View);
        title = (RelativeLayout) findViewById(R.id.title);
        line = findViewById(R.id.line);

        displayimg = (ImageView) findViewById(R.id.display);
        address_value = (TextView) findViewById(R.id.address_value);

        titleText = (TextView) findViewById(R.id.titleText);

        name = (EditText) findViewById(R.id.name);
        setOnClickListener();

    }

    private void getBundleData() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        display = 0;

        try {
            // A missing or non-numeric extra makes parseLong throw; for example, null gives
            // NumberFormatException. contextid then falls to 0 and the screen opens in create
            // mode.
            contextid = Long.parseLong(getIntent().getStringExtra("contextid"));
        } catch (Exception e) {
            contextid = 0;
        }

        if (contextid != 0) {
            //修改
            getView();
            titleText.setText("修改标签");
            // Op "2" marks an update and "1" below marks an insert. newContext switches on these
            // values for the local path.
            contextBean.setOp("2");
        } else {
            titleText.setText("新建标签");
            contextBean = new ContextBean();
            contextBean.setOp("1");
        }
        // Copied after the branch so both modes have starting values for the address picker and
        // for getContextBean.
        desc = contextBean.getDescription();
        locationX = contextBean.getLocationX();
        locationY = contextBean.getLocationY();
    }

    private void setOnClickListener() {
        findViewById(R.id.back).setOnClickListener(this);//返回键
        findViewById(R.id.finish).setOnClickListener(this);//完成
        findViewById(R.id.display).setOnClickListener(this);//可显示性
        findViewById(R.id.address).setOnClickListener(this);//地址
        findViewById(R.id.delete).setOnClickListener(this);//删除

        // setOnScrollChangeListener exists only from API 23, so on older devices the title bar
        // stays flat and keeps its divider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY,
                                           int oldScrollX, int oldScrollY) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (scrollY == 0) {
                            title.setElevation(0);
                            line.setVisibility(View.VISIBLE);
                        } else {
                            // The elevation check applies the raised style only on the first
                            // scroll away from the top, not on every scroll event; scrollY 0
                            // restores the flat bar and the divider.
                            if (title.getElevation() == 0) {
                                line.setVisibility(View.GONE);
                                title.setElevation(20);
                            }
                        }
                    }
                }
            });
        }
    }

    private void getView() {
        contextBean = SQL.getInstance().getContext(contextid);
        name.setText(contextBean.getContextName());
        address_value.setText(contextBean.getDescription());
        // Any nonzero stored value shows the on switch, and the next tap then sets the flag to 0.
        display = contextBean.getIfDisplay();
        if (display == 0) {
            displayimg.setImageResource(R.mipmap.switch_off);
        } else {
            displayimg.setImageResource(R.mipmap.switch_on);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.finish:
                newContext();
                break;
            case R.id.display:
                //可显示性按钮
                if (display == 0) {
                    displayimg.setImageResource(R.mipmap.switch_on);
                    display = 1;
                } else {
                    displayimg.setImageResource(R.mipmap.switch_off);
                    display = 0;
                }
                break;
            case R.id.address:
                // Request code 1 is the one that onActivityResult matches.
                Intent intent = new Intent(this, SelectAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("address", desc);
                bundle.putString("locationX", locationX);
                bundle.putString("locationY", locationY);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.delete:
                // deleteContext runs only from the dialog's positive button; the negative button
                // just closes the dialog.
                new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.suredelete))
                        .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteContext();
                            }
                        })
                        .setNegativeButton(getString(R.string.cancal), null)
                        .show();
                break;
            default:
                break;
        }

    }

    /**
     * 删除标签(联网版)
     */
    private void deleteContext() {
        // On 1 the row is removed locally and the delete is queued. Otherwise the server is asked
        // first, and local data changes only through DoSync.
        if (NetUtil.getNetWorkStart(this) == 1) {
            // Loaded before SQL deletes the row, so the same bean, marked Op "3", can still be
            // serialized into the queue.
            ContextBean contextBean = getContextBean(contextid);
            SQL.getInstance().deleteContext(contextBean);//删除本地项目

            SyncBean syncBean = new SyncBean();
            contextBean.setRoute("api/syncContext");
            syncBean.setDataArr(contextBean.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            // This screen queues both saves and deletes with type 2.
            syncBean.setType(2);
            SQL.getInstance().insertSyncBean(syncBean);
            setResult(1);
            finish();
        } else {
            //联网状态
            BaseNetService.syncContext(getContextBean(contextid).toString(), new MyObserver<String>() {
                // Set only by an ok reply, so onCompleted closes the screen only after the server
                // accepted the delete.
                private boolean deleted;

                @Override
                public void onNext(ResultEntity<String> stringResultEntity) {
                    if (stringResultEntity.isOk()) {
                        SyncDataBean syncDataBean = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);
                        // Applies the server's sync payload to local data instead of deleting the
                        // row directly.
                        DoSync.doSync(syncDataBean.getData());
                        deleted = true;
                    } else if (stringResultEntity.getCode() == 404) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewContextActivity2.this)
                                .setMessage(stringResultEntity.getMsg())
                                .setPositiveButton("确定", null);
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UserSharedPreferences.saveString("token", "gengyun");
                                Intent intent = new Intent(NewContextActivity2.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    } else {
                        ToastUtil.showShort(stringResultEntity.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showShort("网络异常，请稍后重试");
                }

                @Override
                public void onCompleted() {
                    // Result code 1 is what the caller receives when this screen closes after an
                    // ok reply; otherwise the form and any 404 dialog stay.
                    if (deleted) {
                        setResult(1);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * 新建标签(联网版)
     */
    private void newContext() {
        // Blank names are rejected before any write; for example, "  " trims to length 0 and only
        // shows the toast.
        if (name.getText().toString().trim().length() > 0) {
            if (NetUtil.getNetWorkStart(this) == 1) {
                // Refreshes the shared bean from the form. Its Op, set in getBundleData, decides
                // between insert and update.
                ContextBean contextBean = getContextBean();
                switch (contextBean.getOp()) {
                    case "1":
                        SQL.getInstance().insertContext(contextBean);
                        break;
                    case "2":
                        SQL.getInstance().updateContext(contextBean);
                        break;
                    default:
                        break;
                }
                SyncBean syncBean = new SyncBean();
                // The route is set before toString is taken, as in the delete path.
                contextBean.setRoute("api/syncContext");
                syncBean.setDataArr(contextBean.toString());
                syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                syncBean.setType(2);
                SQL.getInstance().insertSyncBean(syncBean);
                setResult(1);
                finish();
            } else {
                //联网状态
                BaseNetService.syncContext(getContextBean().toString(), new MyObserver<String>() {
                    private boolean saved;

                    @Override
                    public void onNext(ResultEntity<String> stringResultEntity) {
                        if (stringResultEntity.isOk()) {
                            SyncDataBean syncDataBean = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);
                            // The payload is parsed twice: first as a generic object to read "Op",
                            // and for inserts again as a ContextBean to take the Id and CreateTime
                            // the server assigned.
                            JSONObject jsonObject = JSON.parseObject(syncDataBean.getData());
                            String op = jsonObject.getString("Op");
                            // Re-reads the form into the shared bean, so the stored row matches
                            // what was sent.
                            ContextBean contextBean1 = getContextBean();
                            switch (op) {
                                case "1":
                                    // For Op "1" the form bean keeps its own fields and only takes
                                    // Id and CreateTime from the reply before it is inserted.
                                    ContextBean contextBean = JSON.parseObject(syncDataBean.getData(), ContextBean.class);
                                    contextBean1.setId(contextBean.getId());
                                    contextBean1.setCreateTime(contextBean.getCreateTime());
                                    SQL.getInstance().insertContext(contextBean1);
                                    break;
                                case "2":
                                    SQL.getInstance().updateContext(contextBean1);
                                    break;
                                default:
                                    break;
                            }
                            saved = true;
                        } else if (stringResultEntity.getCode() == 404) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(NewContextActivity2.this)
                                    .setMessage(stringResultEntity.getMsg())
                                    .setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    UserSharedPreferences.saveString("token", "gengyun");
                                    Intent intent = new Intent(NewContextActivity2.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                            builder.show();
                        } else {
                            ToastUtil.showShort(stringResultEntity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort("网络异常，请稍后重试");
                    }

                    @Override
                    public void onCompleted() {
                        // Finishing waits for onCompleted and only follows a successful save.
                        // Errors and non-ok replies leave the form open for another try.
                        if (saved) {
                            setResult(1);
                            finish();
                        }
                    }
                });
            }
        } else {
            //提示补全信息
            ToastUtil.showShort("请输入名称！");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 根据上面发送过去的请求码来区别
        switch (requestCode) {
            case 1:
                // Only result code 4 counts as a picked address; any other result keeps the
                // previous address and coordinates.
                if (resultCode == 4) {
                    desc = data.getStringExtra("address");
                    locationY = data.getStringExtra("locationY");
                    locationX = data.getStringExtra("locationX");
                    address_value.setText(desc);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the form into the shared bean and returns that same instance. The description is set
     * from the label and then from desc, so desc is the value that remains. The "UserId"
     * preference must parse as an int, or Integer.parseInt throws.
     */
    private ContextBean getContextBean() {
        contextBean.setContextName(name.getText().toString());
        contextBean.setDescription(address_value.getText().toString());
        contextBean.setIfDisplay(display);
        contextBean.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
        contextBean.setDescription(desc);
        contextBean.setLocationY(locationY);
        contextBean.setLocationX(locationX);
        return contextBean;
    }

    /**
     * Reads a fresh copy of the row by id and marks it Op "3", the value both delete paths send.
     * The shared contextBean field is left unchanged.
     */
    public ContextBean getContextBean(long id) {
        ContextBean contextBean = SQL.getInstance().getContext(id);
        contextBean.setOp("3");
        return contextBean;
    }
}
