/*
 * Searches the contacts stored in the local database as the user types and looks up a chosen
 * person on the server. The contact list is read once in onCreate. Each text change rebuilds two
 * parallel lists: showContacts holds the matches and names holds the displayed rows. A click then
 * asks userinfo for either the contact's user id or the typed account. A successful reply is
 * parsed into the shared Config.reContactBean before the card page opens, so that page finds it
 * there.
 */
package com.example.wegoal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.response.ReContactBean;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.JsonHelper;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ContactBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找联系人：在本地联系人里按名字、手机号或邮箱查找，点一行取回其名片（api/user/userinfo Op "1"）
 * 并打开 Activitylianxiren。没有相符的联系人时列出一行“查找账号”，点它按输入的账号（UserCount）
 * 向服务器取这个用户的名片，在名片上可申请加为联系人。ContactDActivity 返回后自行刷新，不读结果。
 */
public class ActivitySearchLxr extends AppCompatActivity implements View.OnClickListener {
    private EditText search;
    private ListView list;
    /**
     * Loaded once in onCreate; contacts added elsewhere while this page is open do not appear
     * until it is reopened.
     */
    private List<ContactBean> contacts;
    /**
     * Kept index-aligned with the adapter rows built in showList, so a clicked position is also an
     * index into this list.
     */
    private List<ContactBean> showContacts = new ArrayList<>();
    private String account = "";//没有相符的联系人时要查找的账号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.activity_search_lxr);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        search = (EditText) findViewById(R.id.search);
        list = (ListView) findViewById(R.id.list);
        findViewById(R.id.back).setOnClickListener(this);
        contacts = SQL.getInstance().selectAllUserContacts();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showList();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty match list means the only row on screen is the "查找账号" row, so the click
                // searches by the typed account. An empty input gives no rows at all, so no click
                // can reach this case.
                if (showContacts.isEmpty()) {
                    openContact("UserCount", account);
                } else {
                    openContact("ContactUserId", showContacts.get(position).getContactId());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    /**
     * 输入为空时不列出；否则列出名字、手机号或邮箱含输入文字的联系人
     */
    private void showList() {
        String key = search.getText().toString().trim();
        // Both lists are rebuilt from scratch on every keystroke rather than filtered, so the
        // adapter always matches the current text.
        showContacts = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (key.length() > 0) {
            for (ContactBean contact : contacts) {
                if (contact.getContactName().contains(key) || contact.getPhone().contains(key) || contact.getEmail().contains(key)) {
                    showContacts.add(contact);
                    // A contact with a phone number shows as name, two spaces, then phone, for
                    // example "张三  13800000000"; without one it shows only the name.
                    names.add("".equals(contact.getPhone()) ? contact.getContactName() : contact.getContactName() + "  " + contact.getPhone());
                }
            }
        }
        // The trimmed input is remembered even when contacts matched, so the account row always
        // searches exactly what is currently typed.
        account = key;
        if (key.length() > 0 && showContacts.isEmpty()) {
            names.add("查找账号：" + key);
        }
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_list_item_new, names));
    }

    /**
     * by 是 "ContactUserId"（联系人的用户 id）或 "UserCount"（账号）
     */
    private void openContact(String by, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", UserSharedPreferences.getString("UserId"));
            // The lookup key is supplied by the caller, so one request shape serves both the
            // contact-id lookup and the account lookup.
            jsonObject.put(by, value);
            jsonObject.put("Op", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseNetService.userinfo(jsonObject.toString(), new MyObserver<String>() {
            @Override
            public void onNext(ResultEntity<String> respData) {
                if (respData.isOk()) {
                    // The card page reads the contact from this shared field, so it must be filled
                    // before the activity is started.
                    Config.reContactBean = JSON.parseObject(JsonHelper.getJsonStrFromNetData(respData.getData()), ReContactBean.class);
                    startActivityForResult(new Intent(ActivitySearchLxr.this, Activitylianxiren.class), 1);
                } else {
                    ToastUtil.showShort(respData.getMsg());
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
