/*
 * Shows one contact card read from Config.reContactBean and lets the user add that person as a
 * contact. getView picks the avatar: a cached image under wegoal/user/<userId>.jpg on external
 * storage, or a coloured circle with the name's first character while a background thread
 * downloads the image into that same path. The add button appears only when the local database has
 * no contact with this id. Tapping add_friend sends a sync-contact request, and onCompleted sets
 * the result and closes the screen based on the flag that onNext recorded.
 */
package com.example.wegoal.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqSyncContactBean;
import com.example.wegoal.setting.MyException;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.MyImageView4;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 增加联系人
 */

public class Activitylianxiren extends Activity implements View.OnClickListener{
    /**
     * img shows the cached avatar, while background and text together form the placeholder;
     * getView makes only one of the two visible.
     */
    private MyImageView4 img;
    private TextView userName,userCount,prestige,add_friend,add_back;
    private EditText description;
    private TextView text;
    private ImageView background;
    /**
     * Holds the add action; getView hides it when the contact already exists locally.
     */
    private RelativeLayout button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.activity_activitylianxiren);
        // init must run first, because getView writes into the views that init looks up.
        init();
        getView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    /**
     * 初始化
     */
    private void init() {
        img = findViewById(R.id.img);
        userName = findViewById(R.id.userName);
        userCount = findViewById(R.id.userCount);
        prestige = findViewById(R.id.prestige);
        add_friend = findViewById(R.id.add_friend);
        add_back = findViewById(R.id.add_back);
        description = findViewById(R.id.description);
        text = findViewById(R.id.text);
        background = findViewById(R.id.background);
        button = findViewById(R.id.button);
        addListener();
    }

    /**
     * 添加点击事件
     */
    private void addListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add_friend).setOnClickListener(this);
        findViewById(R.id.add_back).setOnClickListener(this);
    }

    /**
     * 绑定数据
     */
    private void getView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(Activitylianxiren.this, true);
        // The same path is rebuilt in download, so the file it writes is the one checked here.
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + Config.reContactBean.getUserId() + ".jpg");
        if (!f.exists()) {
            // The download runs on another thread and getView is called only from onCreate, so an
            // avatar fetched now shows up the next time this screen opens.
            load(Config.reContactBean.getUserId());
            img.setVisibility(View.GONE);
            background.setVisibility(View.VISIBLE);
            text.setVisibility(View.VISIBLE);
            String name = Config.reContactBean.getUserName();
            // Guards substring(0, 1), which would throw on an empty name.
            if (name.length() > 0) {
                text.setText(name.substring(0, 1));
            } else {
                text.setText("");
            }
            // The placeholder colour comes from the numeric user id modulo 11, e.g. id "25" gives
            // 25 % 11 = 3, so Config.color[3]. A non-numeric id would throw NumberFormatException
            // here.
            background.setColorFilter(Config.color[Integer.parseInt(Config.reContactBean.getUserId())%11]);
        } else {
            img.setVisibility(View.VISIBLE);
            background.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + Config.reContactBean.getUserId() + ".jpg");
            img.setImageBitmap(bitmap);
        }
        userName.setText(Config.reContactBean.getUserName());
        userCount.setText(Config.reContactBean.getUserCount());
        prestige.setText(Config.reContactBean.getPrestige());
        // The button is shown only when no local contact row exists for this user id.
        if (SQL.getInstance().getContactByContactId(Config.reContactBean.getUserId()) == null) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_friend:
                addFriend();
                break;
        }
    }

    /**
     * 添加联系人
     */
    private void addFriend() {
        BaseNetService.syncContact(getSyncContactBean().toString(), new MyObserver<String>() {
            // Written by onNext and read by onCompleted; it starts false, so the screen stays open
            // unless a response sets it.
            private boolean sent;

            @Override
            public void onNext(ResultEntity<String> resultEntity) {
                sent = resultEntity.isOk() || resultEntity.getCode() == 601;
                if (!resultEntity.isOk()) {
                    if (resultEntity.getCode() == 601) {
                        // 601 不提示
                    } else if (resultEntity.getCode() == 404) {
                        // token失效，跳转登录
                        AlertDialog.Builder mDialog = new AlertDialog.Builder(Activitylianxiren.this).setMessage(resultEntity.getMsg()).setPositiveButton("确定", null);
                        // Login opens on dismiss, so both the OK button and a back press lead
                        // there; the stored token is overwritten first.
                        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UserSharedPreferences.saveString("token", "gengyun");
                                Intent intent = new Intent(Activitylianxiren.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        mDialog.show();
                    } else {
                        ToastUtil.showShort(resultEntity.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showShort("网络异常，请稍后重试");
            }

            @Override
            public void onCompleted() {
                // The caller gets result 1 and this screen closes only when the request was sent,
                // or when 601 says it is not needed; after any other failure the card stays open.
                if (sent) {
                    setResult(1);
                    finish();
                }
            }
        });
    }

    /**
     * urlStr is the user id, not a URL; download builds the address from it. Every exception,
     * including the MyException that download throws after a successful save, is only printed.
     */
    private void load(final String urlStr) {//从网络获取头像
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(urlStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    // 下载函数
    private void download(String urlString) throws Exception {
        // Streams the image into the cache file through a 128-byte buffer. A failed copy removes
        // the partial file, so getView never decodes a truncated avatar.
        String filename;
        // 构造URL 

        filename = "http://pic.example/user_photo/" + urlString + ".jpg";

        // Rejects anything that is not an http or https address before opening a connection.
        if (!URLUtil.isNetworkUrl(filename)) {
            throw new MyException("URL格式不正确");
        }
        String tail = filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toLowerCase();  //获得文件后缀名
        URL url = new URL(filename);
        // 打开连接 
        URLConnection con = url.openConnection();
        //连接指定的资源 
        con.connect();
        //获取网络输入流 
        InputStream is = con.getInputStream();
        if (is == null) throw new MyException("stream is null");
        File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user");   //先得到文件的上级目录，并创建上级目录，在创建文件

        // The mkdirs result is ignored; it returns false when the folder already exists.
        file1.mkdirs();

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + urlString + ".jpg");
        //绝对路径
        String path = file.getAbsolutePath();
        FileOutputStream fos = null;
        // Set only after the output stream closes without error; finally uses it to choose between
        // keeping and deleting the file.
        boolean complete = false;
        try {
            fos = new FileOutputStream(file);
            //把数据存入路径+文件名 
            byte buf[] = new byte[128];
            int numread;
            while (true) {
                numread = is.read(buf);
                // read returns -1 at end of stream; any value of 0 or less ends the copy.
                if (numread <= 0) {
                    break;
                }
                fos.write(buf, 0, numread);
            }
            fos.close();
            complete = true;
        } finally {
            if (!complete) {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
                // Removes whatever was written so a half-downloaded file cannot pass the exists
                // check in getView.
                file.delete();
            }
            // The input stream is closed on both the success and the failure path.
            is.close();
        }
        // 下载完成后以异常形式返回保存路径
        throw new MyException(1, path);
    }

    /**
     * Builds the request body from the contact id, the text typed into description and op "5";
     * addFriend sends its toString form.
     */
    private RqSyncContactBean getSyncContactBean() {
        RqSyncContactBean contactBean = new RqSyncContactBean();
        contactBean.setContactId(Config.reContactBean.getUserId());
        contactBean.setDesc(description.getText().toString());
        contactBean.setOp("5");
        return contactBean;
    }
}
