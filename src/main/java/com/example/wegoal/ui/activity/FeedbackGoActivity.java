/*
 * Collects a text feedback message and an optional picture, then sends them to the server in two
 * steps. Tapping the picture row shows a three-item dialog. When that dialog closes, the static
 * photofrom value decides whether the camera or a gallery chooser is launched, and
 * onActivityResult keeps the returned image in the static bitMap and updates the label. Submitting
 * first posts the text with device details, and only after an OK answer is the picture sent,
 * tagged with the feedback Id read from that answer. A 404 code in either answer shows a dialog
 * that overwrites the stored token and opens LoginActivity.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.bean.DialogListBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.FeedbackContextBean;
import com.example.wegoal.net.request.FeedbackImgBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogList;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FeedbackGoActivity extends AppCompatActivity implements View.OnClickListener {
    private CenterDialogList centerDialogList;
    private EditText content;
    private TextView pictext;
    /**
     * Read on each dialog dismissal: 0 launches the camera, 1 the gallery chooser, and any other
     * value does nothing, so the starting 2 opens nothing until it is changed. Being public
     * static, it keeps its value across instances of this screen.
     */
    public static int photofrom = 2;//0为拍照,1为从相册中选择
    /**
     * Static, so a chosen picture outlives this activity instance and is still uploaded by a later
     * instance's feedback unless replaced; null means the feedback is sent without a picture.
     */
    private static Bitmap bitMap;
    private static final int TAKE_PICTURE = 1;
    private static final int PHOTO_PICKED_WITH_DATA = 1002;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so ActivityManage only holds the instance
        // while it is alive.
        ActivityManage.addActivity(this);
        setContentView(R.layout.feedbackgo);
        initView();
        // init must run before addListener, because addListener attaches a dismiss listener to
        // centerDialogList, which init creates.
        init();
        addListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void initView() {
        content = findViewById(R.id.content);
        pictext = findViewById(R.id.pictext);
    }

    private void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        List<DialogListBean> list = new ArrayList<>();
        list.add(new DialogListBean("拍照"));
        list.add(new DialogListBean("从相册中选取"));
        list.add(new DialogListBean("取消"));
        // Items are passed in display order: camera, gallery, cancel; the empty int array and 11
        // are handed to CenterDialogList unchanged.
        centerDialogList = new CenterDialogList(this, R.layout.dialoglist, new int[]{}, list, 11);

    }

    private void addListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.gofeed).setOnClickListener(this);
        findViewById(R.id.pic).setOnClickListener(this);
        // The launch happens on every dismissal and depends only on photofrom, so if it still
        // holds an earlier 0 or 1 when the dialog closes, that source is launched again.
        centerDialogList.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                switch (photofrom) {
                    case 0:
                        // Without an output file, the camera app returns only a small thumbnail in
                        // the "data" extra, which onActivityResult reads.
                        Intent getImageByCamera = new Intent(
                                "android.media.action.IMAGE_CAPTURE");
                        startActivityForResult(getImageByCamera, TAKE_PICTURE);
                        break;
                    case 1:

                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // Wrapping the intent in a chooser lets the user pick which app supplies
                        // the image; the request code still comes back to onActivityResult.
                        intent = Intent.createChooser(intent, "选择图片");
                        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);

                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.gofeed:
                //提交反馈
                feedback();
                break;
            case R.id.pic:
                centerDialogList.show();
                break;
            default:
                break;
        }
    }

    /**
     * 执行反馈操作
     */
    private void feedback() {
        // Whitespace-only input is rejected, but the text sent in getFeedbackContextBean is the
        // untrimmed original.
        if (content.getText().toString().trim().length() > 0) {
            // The bean's toString() output is the request body.
            BaseNetService.syncFeedback(getFeedbackContextBean().toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> entity) {

                    if (entity.isOk()) {
                        /******执行反馈图片传输***********/
                        //获取反馈ID
                        SyncDataBean syncDataBean = JSON.parseObject(entity.getData(), SyncDataBean.class);
                        JSONObject jsonObject = JSON.parseObject(syncDataBean.getData());
                        String feedbackId = jsonObject.getString("Id");
                        // With no picture chosen, only the text feedback is sent.
                        if (bitMap != null) {
                            BaseNetService.syncFeedback_TransImg(getFeedbackImgBean(feedbackId).toString(), new MyObserver<String>() {

                                @Override
                                public void onNext(ResultEntity<String> entity) {
                                    //图片上传反馈成功！
                                    if (entity.getCode() == 0) {
                                        ToastUtil.showShort(entity.getMsg());
                                    } else if (entity.getCode() == 404){
                                        //token错误
                                        AlertDialog.Builder builder = new AlertDialog.Builder(FeedbackGoActivity.this).
                                                setMessage(entity.getMsg()).
                                                setPositiveButton("确定", null);
                                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                // The stored token is replaced with a fixed string
                                                // before the login screen opens, so the old token is
                                                // no longer sent.
                                                UserSharedPreferences.saveString("token","gengyun");
                                                Intent intent = new Intent(FeedbackGoActivity.this,LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        });

                                        builder.show();
                                    }else {
                                        ToastUtil.showShort(entity.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showShort("图片上传失败");
                                }

                                @Override
                                public void onCompleted() {

                                }
                            });
                        }
                    }
                    // This check runs for OK and non-OK answers alike, so after a successful post
                    // any code other than 404 still shows the server's message here.
                    if (entity.getCode() == 404){
                        //token错误
                        AlertDialog.Builder builder = new AlertDialog.Builder(FeedbackGoActivity.this).
                                setMessage(entity.getMsg()).
                                setPositiveButton("确定", null);
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UserSharedPreferences.saveString("token","gengyun");
                                Intent intent = new Intent(FeedbackGoActivity.this,LoginActivity.class);
                                startActivity(intent);
                            }
                        });

                        builder.show();
                    }else {
                        ToastUtil.showShort( entity.getMsg());
                    }

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showShort("反馈失败");
                }

                @Override
                public void onCompleted() {
                    // Closes the screen once the text request completes, without waiting for the
                    // picture upload started in onNext.
                    FeedbackGoActivity.this.finish();
                }
            });
        } else {
            ToastUtil.showShort("请输入反馈信息！");
        }
    }

    /**
     * 获取反馈信息对象
     */
    private FeedbackContextBean getFeedbackContextBean() {
        FeedbackContextBean bean = new FeedbackContextBean();
        bean.setOp("1");
        bean.setUserId(UserSharedPreferences.getString("UserId"));
        bean.setContent(content.getText().toString());
        bean.setPhone_brand(Build.BRAND);
        bean.setPhone_type(Build.MODEL);
        bean.setVersion(Build.VERSION.RELEASE);
        bean.setPhone_os("Android");
        // Height comes first, e.g. a 1080-wide, 1920-tall display gives "1920*1080".
        bean.setPhone_screen(getResources().getDisplayMetrics().heightPixels + "*" + getResources().getDisplayMetrics().widthPixels);
        return bean;
    }

    /**
     * 获取反馈图片对象
     */
    private FeedbackImgBean getFeedbackImgBean(String feedbackId) {
        FeedbackImgBean bean = new FeedbackImgBean();
        bean.setFeedbackId(feedbackId);
        // The picture travels as a Base64 string produced by the helper on MyInfoContextActivity.
        bean.setPicdata(MyInfoContextActivity.bitmapToBase64(bitMap));
        bean.setUserId(UserSharedPreferences.getString("UserId"));
        return bean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

        switch (requestCode) {
            case TAKE_PICTURE:
                // -1 is Activity.RESULT_OK; on cancel the previous picture is kept.
                if (resultCode == -1) {
                    // Replaces the reference to any earlier picture with the camera thumbnail.
                    bitMap = (Bitmap) imageReturnedIntent.getExtras().get("data");
                }
                break;
            case PHOTO_PICKED_WITH_DATA:
                if (resultCode == -1) {
                    Uri uri = imageReturnedIntent.getData();
                    if (uri != null) {
                        try {
                            // openInputStream throws FileNotFoundException when the URI cannot be
                            // opened, which is caught below and reported with a toast.
                            InputStream in = this.getContentResolver().openInputStream(uri);
                            Bitmap picked = null;
                            if (in != null) {
                                try {
                                    picked = BitmapFactory.decodeStream(in);
                                } finally {
                                    try {
                                        in.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }
                            // decodeStream returns null for data it cannot decode, in which case
                            // the earlier picture stays selected.
                            if (picked != null) {
                                // The old bitmap's pixel memory is freed before the swap, and the
                                // isRecycled check stops a second recycle of the same bitmap.
                                if (bitMap != null && !bitMap.isRecycled()) {
                                    bitMap.recycle();
                                }
                                bitMap = picked;
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            ToastUtil.showShort("图片打开失败");
                        }

                    }
                }
                break;
        }
        // Runs for every request code, including cancelled ones, so the label always matches
        // whether the static bitMap currently holds a picture.
        if (bitMap != null) {
            pictext.setText("已选择图片");
        } else {
            pictext.setText("");
        }
    }
}
