/*
 * Shows a form to create or edit a folder, with a name and an optional parent picked from a dialog
 * list. onCreate first reads the "folderid" and "folderidlocal" extras and builds parallel arrays
 * of folder names and ids from SQL, then binds the views. It then loads the stored folder unless
 * both extras are "0". Saving fills a shared FolderBean; when NetUtil.getNetWorkStart returns 1 it
 * writes locally and queues a SyncBean, otherwise it posts to BaseNetService.syncFolder and
 * updates the local table from the reply. The static index folder links the dialog, the label and
 * the saved parent id.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogGeneral;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.List;

public class NewFolderActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText name;

    private TextView folder_value;
    private CenterDialogGeneral centerDialogFolder;
    /**
     * Parallel arrays: folderstr[i] is the label and folderid[i] is the id saved as the parent for
     * the same index. Index 0 is set to "无" with id "0".
     */
    private String[] folderstr;
    private String[] folderid;
    /**
     * Index into folderstr and folderid for the chosen parent. It is static and reset to 0 in
     * getBundleData.
     */
    public static int folder;

    private View line;//标题栏分割线
    private RelativeLayout title;//标题栏
    private TextView titleText;//标题
    private ScrollView scrollView;

    private String foldid;
    private String foldidlocal;
    /**
     * Starts as an empty bean for create mode, and getView replaces it with the stored row when
     * editing.
     */
    private FolderBean folderBean = new FolderBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.new_folder);

        // Order matters: initData fills the arrays that getView and the dialog read, and init
        // binds the views that getView writes to.
        initData();
        init();
        getBundleData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void getBundleData() {
        folder = 0;
        // Create mode only when both extras equal "0"; any other value, including null, takes the
        // edit branch.
        if ("0".equals(foldid) && "0".equals(foldidlocal)) {
            //不是修改
            titleText.setText("新建文件夹");
            folderBean.setOp("1");

        } else {
            //修改
            getView();
            titleText.setText("修改文件夹");
            folderBean.setOp("2");
        }

        // The dialog receives the current index as a string, plus the labels. When it closes, the
        // label is reread from folderstr at whatever index folder holds then.
        centerDialogFolder = new CenterDialogGeneral(this, R.layout.general_item, new int[0], String.valueOf(folder), folderstr, Gravity.CENTER);
        centerDialogFolder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                folder_value.setText(folderstr[folder]);
            }
        });
    }

    private void getView() {
        // The lookup uses foldid only, not the local id.
        folderBean = SQL.getInstance().getFolderById(foldid);
        name.setText(folderBean.getName());
        // Finds the index whose id equals the stored parent FId. If none matches, folder keeps the
        // 0 set in getBundleData, and the label shows "无".
        for (int i = 0; i < folderid.length; i++) {
            if (folderid[i].equals(String.valueOf(folderBean.getFId()))) {
                folder = i;
            }
        }
        folder_value.setText(folderstr[folder]);
    }


    private void initData() {
        try {
            foldid = getIntent().getStringExtra("folderid");
        } catch (Exception e) {
            foldid = "0";
        }
        try {
            foldidlocal = getIntent().getStringExtra("folderidlocal");
        } catch (Exception e) {
            foldidlocal = "0";
        }
        List<FolderBean> folderBeans = SQL.getInstance().selectAllFolders();
        // Editing leaves the folder itself out of the list, so one fewer slot is needed. Example:
        // 3 stored folders give 4 slots when creating ("无" plus 3) and 3 when editing ("无" plus
        // the 2 others).
        if ("0".equals(foldid) && "0".equals(foldidlocal)) {
            folderstr = new String[folderBeans.size() + 1];
            folderid = new String[folderBeans.size() + 1];
        } else {
            folderstr = new String[folderBeans.size()];
            folderid = new String[folderBeans.size()];
        }

        folderstr[0] = "无";
        folderid[0] = "0";
        int i = 1;
        // With a local id the edited folder is excluded by Id_Local, otherwise by server id, so a
        // folder is not offered as its own parent.
        if (!"0".equals(foldidlocal)) {
            for (FolderBean bean : folderBeans) {
                if (!bean.getId_Local().equals(foldidlocal)) {
                    folderstr[i] = bean.getName();
                    folderid[i] = String.valueOf(bean.getId());
                    i++;
                }
            }
        } else {
            for (FolderBean folderBean1 : folderBeans) {
                if (!String.valueOf(folderBean1.getId()).equals(foldid)) {
                    folderstr[i] = folderBean1.getName();
                    folderid[i] = String.valueOf(folderBean1.getId());
                    i++;
                }
            }
        }
    }

    private void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);

        scrollView = (ScrollView) findViewById(R.id.scrll_View);
        title = (RelativeLayout) findViewById(R.id.title);
        line = findViewById(R.id.line);

        titleText = (TextView) findViewById(R.id.titleText);
        folder_value = (TextView) findViewById(R.id.folder_value);
        name = (EditText) findViewById(R.id.name);

        setOnClickListener();


    }

    private void setOnClickListener() {
        findViewById(R.id.back).setOnClickListener(this);//返回键
        findViewById(R.id.finish).setOnClickListener(this);//完成
        findViewById(R.id.folder).setOnClickListener(this);


        // Only from API 23: at scrollY 0 the title bar is flat with its divider. It is raised to
        // elevation 20 on the first move away, which the getElevation check keeps from repeating.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY,
                                           int oldScrollX, int oldScrollY) {
                    if (scrollY == 0) {
                        title.setElevation(0);
                        line.setVisibility(View.VISIBLE);
                    } else {
                        if (title.getElevation() == 0) {
                            line.setVisibility(View.GONE);
                            title.setElevation(20);
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.finish:
                newFoldert();
                break;
            case R.id.folder:
                centerDialogFolder.show();
                break;
            default:
                break;
        }

    }

    /**
     * 新建文件夹(联网版)
     */
    private void newFoldert() {
        // Whitespace-only names fail the trim check and only show the toast.
        if (name.getText().toString().trim().length() > 0) {
            //符合条件，新建
            if (NetUtil.getNetWorkStart(this) == 1) {
                // getSyncFolderBean copies the form into the shared bean; Op "1" inserts and "2"
                // updates.
                FolderBean folderBean = getSyncFolderBean();
                switch (folderBean.getOp()) {
                    case "1":
                        SQL.getInstance().insertFolder(folderBean);
                        break;
                    case "2":
                        SQL.getInstance().updateFolder(folderBean);
                        break;
                    default:
                        break;
                }
                SyncBean syncBean = new SyncBean();
                syncBean.setDataArr(folderBean.toString());
                syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                // Folder records are queued with type 0, while the tag screen uses type 2.
                syncBean.setType(0);
                SQL.getInstance().insertSyncBean(syncBean);
                setResult(1);
                finish();
            } else {
                //联网状态
                final FolderBean syncFolderBean = getSyncFolderBean();
                BaseNetService.syncFolder(syncFolderBean.toString(), new MyObserver<String>() {
                    @Override
                    public void onNext(ResultEntity<String> stringResultEntity) {
                        if (stringResultEntity.isOk()) {
                            SyncDataBean syncDataBean = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);
                            // Op is read from the reply. For "1" the reply is parsed again as a
                            // FolderBean to take its server Id and CreateTime before the local
                            // insert.
                            JSONObject jsonObject = JSON.parseObject(syncDataBean.getData());
                            String op = jsonObject.getString("Op");
                            FolderBean folderBean = syncFolderBean;
                            switch (op) {
                                case "1":
                                    FolderBean insertFolder = JSON.parseObject(syncDataBean.getData(), FolderBean.class);
                                    folderBean.setId(insertFolder.getId());
                                    folderBean.setCreateTime(insertFolder.getCreateTime());
                                    SQL.getInstance().insertFolder(folderBean);
                                    break;
                                case "2":
                                    SQL.getInstance().updateFolder(folderBean);
                                    break;
                                default:
                                    break;
                            }
                            // The screen closes here in onNext on an ok reply, so onCompleted has
                            // nothing to do.
                            setResult(1);
                            finish();
                        } else if (stringResultEntity.getCode() == 404) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(NewFolderActivity.this)
                                    .setMessage(stringResultEntity.getMsg())
                                    .setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    UserSharedPreferences.saveString("token", "gengyun");
                                    Intent intent = new Intent(NewFolderActivity.this, LoginActivity.class);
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
                    }
                });

            }
        } else {
            ToastUtil.showShort("请输入名称！");
        }
    }

    /**
     * Fills the shared bean with the route, name, user and the parent id at index folder. Only new
     * folders (Op "1") get an Id_Local, which is the current time in whole seconds; for example,
     * 1234567 ms gives "1234".
     */
    public FolderBean getSyncFolderBean() {
        folderBean.setRoute("api/syncFolder");
        folderBean.setName(name.getText().toString());
        folderBean.setUserId(UserSharedPreferences.getString("UserId"));
        folderBean.setFId(folderid[folder]);
        if ("1".equals(folderBean.getOp())) {
            folderBean.setId_Local(String.valueOf(System.currentTimeMillis() / 1000));
        }
        return insertFolder(folderBean);
    }

    /**
     * Returns its argument unchanged; the database writes happen in newFoldert.
     */
    private FolderBean insertFolder(FolderBean folderBean) {
        return folderBean;
    }
}
