/*
 * Lets the signed-in user add contacts. The screen shows the user's account name and can open a
 * search screen, open QRCodeActivity, or scan another user's code. A scan goes from the zxing
 * IntentIntegrator to ScanActivity and back into onActivityResult. That method reads a UserId from
 * the scanned JSON and sends it, with the user's own id, to BaseNetService.userinfo. The reply
 * reaches the contact screen through the static Config.reContactBean, and results that are not
 * scans only refresh the account label.
 */
package com.example.wegoal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqContactDataArrBean;
import com.example.wegoal.net.response.ReContactBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogMultiSelectContact;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.ContactInfo;
import com.example.wegoal.utils.DoSync;
import com.example.wegoal.utils.JsonHelper;
import com.example.wegoal.utils.StatusBarUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContactDActivity extends AppCompatActivity implements View.OnClickListener {
    public static  String ids;
    private TextView name2;
    private CenterDialogMultiSelectContact centerDialogMultiSelectContact;
    private List<ContactInfo> contactInfoList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the shared ActivityManage list; onDestroy removes it again,
        // so the two calls must stay paired.
        ActivityManage.addActivity(this);
        setContentView(R.layout.contactd);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        // init must run before getView, because getView writes into name2, which init looks up.
        init();
        getView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void init() {
        name2=(TextView)findViewById(R.id.name2);
    }

    private void setOnClickListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.searchcontact).setOnClickListener(this);
        findViewById(R.id.erweima).setOnClickListener(this);
        findViewById(R.id.sao).setOnClickListener(this);
    }

    private void getView() {
        // Reads UserCount from preferences on every call, so the label follows the stored value
        // each time getView runs, including after a non-scan result returns.
        name2.setText("我的账号："+ UserSharedPreferences.getString("UserCount"));
        setOnClickListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.searchcontact:
               Intent searchi=new Intent(this,ActivitySearchLxr.class);
               // Request code 0 comes back through onActivityResult, where the scan parser yields
               // null for it and the else branch refreshes the label.
               startActivityForResult(searchi,0);
               break;
             case R.id.erweima:
                startActivity(new Intent(this,QRCodeActivity.class));
               break;
             case R.id.sao:
                 // Starts a zxing scan that beeps on success, with ScanActivity as the camera
                 // screen; the scanned text comes back through onActivityResult.
                 IntentIntegrator integrator = new IntentIntegrator(this);
                 integrator.setBeepEnabled(true);
                 integrator.setCaptureActivity(ScanActivity.class);
                 integrator.initiateScan();
                 break;
            default:
                break;
        }
    }


    /**
     * 新增ContactDetail
     */
    private void createContact() {
        String[] ss=ids.split(",");
        List<ContactBean> contacts=new ArrayList<>();
        for(int i=0;i<ss.length;i++){
            ContactBean  contactBean=new ContactBean();
            contactBean.setContactName(contactInfoList.get(Integer.parseInt(ss[i])).getUserName());
            contactBean.setPhone(contactInfoList.get(Integer.parseInt(ss[i])).getMobilePhone());
            contactBean.setEmail("");
            contactBean.setOp("1");
            contactBean.setUserId(UserSharedPreferences.getString("UserId"));
            contacts.add(contactBean);
        }
        RqContactDataArrBean rqContactDataArrBean=new RqContactDataArrBean();
        rqContactDataArrBean.setDataArr(contacts);
        rqContactDataArrBean.setUserId(UserSharedPreferences.getString("UserId"));
            BaseNetService.syncArrContact2(rqContactDataArrBean.toString(), new MyObserver<String>() {
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(ResultEntity<String> netData) {
                    SyncDataBean syncDataBean = JSON.parseObject(netData.getData(), SyncDataBean.class);
                    try {
                        for (String serverId : JSON.parseArray(syncDataBean.getData(), String.class)) {
                            DoSync.doSync(serverId);
                        }
                    } catch (JSONException e) {
                        // the data is a single value rather than an array
                        DoSync.doSync(JSON.parseObject(syncDataBean.getData(), String.class));
                    }

                }

                @Override
                public void onCompleted() {
                    finish();
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null unless requestCode is the integrator's own scan code,
        // so a non-null result marks a finished scan and every other result falls to the else
        // branch.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Contents are null when the scan was cancelled, and then nothing happens.
            if (result.getContents() != null) {
                String uid;
                try {
                    // The scanned text must be a JSON object with a UserId field. Text that
                    // fastjson cannot parse throws a RuntimeException, which ends the method
                    // without feedback, as a null parse result does.
                    com.alibaba.fastjson.JSONObject scanned = JSON.parseObject(result.getContents());
                    if (scanned == null) {
                        return;
                    }
                    uid = scanned.getString("UserId");
                } catch (RuntimeException e) {
                    return;
                }
                // Request body: the signed-in user's id, the scanned id as ContactUserId, and Op
                // "1". Each put has its own try because org.json declares a checked JSONException,
                // so a failure on one key still lets the others be added.
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("UserId",UserSharedPreferences.getString("UserId"));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jsonObject.put("ContactUserId",uid);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jsonObject.put("Op","1");
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                // Errors from this call are ignored, so a failed lookup leaves the user on this
                // screen with no message.
                BaseNetService.userinfo(jsonObject.toString(), new MyObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResultEntity<String> netData) {
                        // The parsed contact reaches Activitylianxiren through the static
                        // Config.reContactBean rather than the Intent, so it must be stored before
                        // startActivity.
                        Config.reContactBean = JSON.parseObject(JsonHelper.getJsonStrFromNetData(netData.getData()), ReContactBean.class);
                        Intent intent = new Intent(ContactDActivity.this, Activitylianxiren.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });

            }
        }else {
            // Reached for results that are not scans, such as the search screen's request code 0;
            // the account label is refreshed from preferences.
            super.onActivityResult(requestCode, resultCode, data);
            getView();
        }
    }

}
