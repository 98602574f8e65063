/*
 * Shows and edits the signed-in user's profile: nickname, real name, sex, birthday and avatar.
 * Values flow from UserSharedPreferences into the public statics and text views. Each edit writes
 * the new value back to preferences and calls SettingActivity.changeUserInfo, with "2" for the
 * nickname and "1" for everything else. Nickname and real name are edited in
 * MyInfoContextNameActivity and come back through onActivityResult. Sex and photo source come from
 * center dialogs whose dismiss listeners read the statics sex and photofrom, and birthday comes
 * from a date picker dialog. A new avatar is compressed to JPEG, encoded as Base64 and uploaded,
 * after which the image view reloads the per-user photo address.
 */
package com.example.wegoal.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.wegoal.R;
import com.example.wegoal.bean.DialogListBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqUploadTouxiangBean;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogGeneral;
import com.example.wegoal.utils.CenterDialogList;
import com.example.wegoal.utils.CustomDialog;
import com.example.wegoal.utils.MyImageView;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyInfoContextActivity extends AppCompatActivity implements View.OnClickListener, CenterDialogGeneral.OnCenterItemClickListener {

    /**
     * TAKE_PICTURE (1) and PHOTO_PICKED_WITH_DATA (1002) must stay distinct from request codes 2
     * and 3, which onClick uses for the name editor.
     */
    private static final int TAKE_PICTURE = 0x000001;
    private static final int PHOTO_PICKED_WITH_DATA = 1002;
    /**
     * These statics are read from preferences when the class loads and again in onCreate. Otherwise
     * they change only where this class assigns them.
     */
    public static String userName = UserSharedPreferences.getString("name");
    public static String userCount = UserSharedPreferences.getString("UserCount");
    public static String realName = UserSharedPreferences.getString("REALNAME");
    public static String sex = UserSharedPreferences.getString("SEX");
    public static String birthday = UserSharedPreferences.getString("BIRTHDAY");
    /**
     * Read by the photo dialog's dismiss listener: 0 opens the camera, 1 opens the image picker,
     * and any other value, such as the initial 2, does nothing.
     */
    public static int photofrom = 2;//照片来源 
    /**
     * An empty array, passed to the sex dialog alongside the labels.
     */
    private int[] sexs = new int[]{};
    /**
     * Indexed by sex parsed as an int: "1" shows the label at index 1. Only "", "0", "1" and "2"
     * fit; any other number is out of bounds.
     */
    private String[] sexstr = new String[]{
            "未知","男","女"
    };

    private View title;
    private ScrollView scrollView;
    private TextView userName_value;
    private TextView realname_value;
    private TextView sex_value;
    private TextView birthday_value;
    private TextView userCount_value;
    private CenterDialogGeneral centerDialogSex;
    private CenterDialogList centerDialogList;
    private ProgressDialog progressDialog;
    private Bitmap bitMap;
    private MyImageView img;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.myinfo_context);
        // Read again on every create, so the statics match preferences even if they changed after
        // the class loaded.
        userName = UserSharedPreferences.getString("name");
        userCount = UserSharedPreferences.getString("UserCount");
        realName = UserSharedPreferences.getString("REALNAME");
        sex = UserSharedPreferences.getString("SEX");
        birthday = UserSharedPreferences.getString("BIRTHDAY");
        // initView must run first, because init and addListener use the views and dialogs it
        // creates.
        initView();
        init();
        addListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void initView() {
        title = findViewById(R.id.title);
        scrollView = (ScrollView) findViewById(R.id.scrll_View);
        userCount_value = (TextView) findViewById(R.id.userCount_value);
        userName_value = (TextView) findViewById(R.id.userName_value);
        realname_value = (TextView) findViewById(R.id.realname_value);
        sex_value = (TextView) findViewById(R.id.sex_value);
        birthday_value = (TextView) findViewById(R.id.birthday_value);
        img=(MyImageView) findViewById(R.id.img);
        // The dialog gets the current sex string and the labels. Its dismiss listener in
        // addListener reads sex afterwards.
        centerDialogSex = new CenterDialogGeneral(this, R.layout.general_item, sexs, sex, sexstr, 7);
        List<DialogListBean> list = new ArrayList<>();
        list.add(new DialogListBean("拍照"));
        list.add(new DialogListBean("从相册中选取"));
        list.add(new DialogListBean("取消"));
        // The three options are camera, album and cancel. Their effect comes from photofrom when
        // the dialog is dismissed.
        centerDialogList = new CenterDialogList(this, R.layout.dialoglist, new int[]{}, list, 8);
    }

    private void init() {
        StatusBarUtils.setWindowStatusBarColor(MyInfoContextActivity.this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(MyInfoContextActivity.this, true);

        // Name, real name and birthday are read straight from preferences. The count and sex use
        // the statics set in onCreate.
        userName_value.setText(UserSharedPreferences.getString("name"));
        realname_value.setText(UserSharedPreferences.getString("REALNAME"));
        birthday_value.setText(UserSharedPreferences.getString("BIRTHDAY"));
        userCount_value.setText(userCount);
        // An empty sex maps to index 0 through parseInt, so a new account shows the first label.
        sex_value.setText(sexstr[parseInt(sex)]);
        img.setImageURL("http://pic.photo-host.example/user_photo/"+UserSharedPreferences.getString("UserId")+".jpg");
    }

    /**
     * Only the empty string gets the default 0. Null or non-numeric text still makes
     * Integer.parseInt throw NumberFormatException.
     */
    private int parseInt(String s) {
        return "".equals(s) ? 0 : Integer.parseInt(s);
    }

    private void addListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.birthday).setOnClickListener(this);
        findViewById(R.id.sex).setOnClickListener(this);
        findViewById(R.id.userName).setOnClickListener(this);
        findViewById(R.id.realname).setOnClickListener(this);
        findViewById(R.id.picture).setOnClickListener(this);
        centerDialogSex.setOnCenterItemClickListener(this);
        // On dismiss the label is redrawn from sex. The server update runs only when sex differs
        // from the stored SEX, so closing without a change sends nothing.
        centerDialogSex.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sex_value.setText(sexstr[parseInt(sex)]);
                if (!sex.equals(UserSharedPreferences.getString("SEX"))) {
                    UserSharedPreferences.saveString("SEX", sex);
                    // A new SettingActivity object is created just to call changeUserInfo, with
                    // this activity passed as the context.
                    new SettingActivity().changeUserInfo("1", MyInfoContextActivity.this);
                }
            }
        });
        centerDialogList.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs however the list dialog closes, so the choice recorded in photofrom decides
                // the action.
                switch (photofrom) {
                    case 0:
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Without an output location, the camera app returns a small thumbnail in
                        // the extra "data", which onActivityResult uploads.
                        startActivityForResult(intent, TAKE_PICTURE);
                        break;
                    case 1:
                        Intent i = new Intent();
                        i.setType("image/*");
                        i.setAction(Intent.ACTION_GET_CONTENT);
                        Intent wrapperIntent = Intent.createChooser(i, "选择图片");
                        startActivityForResult(wrapperIntent, PHOTO_PICKED_WITH_DATA);
                        break;
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Built on every click, though only the real name and nickname cases use it.
        Intent intent = new Intent(MyInfoContextActivity.this, MyInfoContextNameActivity.class);
        Bundle bundle;
        int i = v.getId();
        switch (i) {
///////////////////////////------返回-----//////////////////////////////
            case R.id.back:
                finish();
                break;

///////////////////////////------生日----//////////////////////////////
            case R.id.birthday:
                chooseBirthday();
                break;
///////////////////////////------头像----//////////////////////////////
            case R.id.picture:
                centerDialogList.show();
                break;
///////////////////////////------真实姓名----//////////////////////////////
            case R.id.realname:
                bundle = new Bundle();
                bundle.putString("title", "真实姓名");
                bundle.putString("text", realName);
                intent.putExtras(bundle);
                // The editor is started with request code 2 for the real name and 3 for the
                // nickname. onActivityResult acts only when the editor returns result code 2 with
                // the extra "value".
                startActivityForResult(intent, 2);
                break;
///////////////////////////------性别----//////////////////////////////
            case R.id.sex:
                centerDialogSex.show();
                break;
///////////////////////////------昵称----//////////////////////////////
            case R.id.userName:
                bundle = new Bundle();
                bundle.putString("title", "昵称");
                bundle.putString("text", userName);
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
                break;
        }
    }

    private void chooseBirthday() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View view = View.inflate(this, R.layout.datetimepicker, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dpPicker);
        TimePicker timePicker = (TimePicker) view.findViewById(R.id.tpPicker);
        TextView dpText = (TextView) view.findViewById(R.id.dptext);
        LinearLayout nlxz = (LinearLayout) view.findViewById(R.id.nlxz);
        dpText.setVisibility(View.GONE);
        nlxz.setVisibility(View.GONE);
        timePicker.setVisibility(View.GONE);
        builder.setContentView(view);
        Calendar calendar = Calendar.getInstance();
        // A stored "1990-05-07" splits into year 1990, month index 4 (DatePicker months start at
        // 0) and day 7. An empty or "0000-00-00" birthday starts the picker at today.
        if (!birthday.equals("") && !birthday.equals(null) && !birthday.equals("0000-00-00")) {
            String[] str = birthday.split("-");
            datePicker.init(Integer.parseInt(str[0]), Integer.parseInt(str[1]) - 1, Integer.parseInt(str[2]), null);
        } else {
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        }
        builder.setTitle("设置出生年月");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuffer sb = new StringBuffer();
                        // Rebuilds the stored format: year 1990, month index 4 plus 1, day 7 gives
                        // "1990-05-07", zero-padded so that it splits back the same way.
                        sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker
                                        .getDayOfMonth()));
                        birthday = sb.toString();
                        birthday_value.setText(birthday);
                        UserSharedPreferences.saveString("BIRTHDAY", birthday);
                        new SettingActivity().changeUserInfo("1", MyInfoContextActivity.this);
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create(1).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // value stays "" when data is null, because the NullPointerException from getStringExtra
        // is swallowed. Cancelled results then never reach the name branches.
        String value = "";
        try {
            value = data.getStringExtra("value");
        } catch (Exception ignored) {
        }
        // The editor's result code 2 is checked before RESULT_OK (-1). Camera and picker results
        // only take the second branch.
        if (resultCode == 2) {
            SettingActivity settingActivity = new SettingActivity();
            switch (requestCode) {
                case 2:
                    // The real name is sent with flag "1" and the nickname with "2". The static is
                    // updated too, so reopening the editor shows the new text.
                    realname_value.setText(value);
                    UserSharedPreferences.saveString("REALNAME", value);
                    settingActivity.changeUserInfo("1", MyInfoContextActivity.this);
                    realName = value;
                    break;
                case 3:
                    userName_value.setText(value);
                    UserSharedPreferences.saveString("name", value);
                    settingActivity.changeUserInfo("2", MyInfoContextActivity.this);
                    userName = value;
                    break;
            }
        }else if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PICTURE) {
                if (resultCode == -1) {
                    // The camera thumbnail bitmap is uploaded directly, without being decoded from
                    // a file.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    uploadpic(photo);
                }
            } else if (requestCode == PHOTO_PICKED_WITH_DATA) {
                if (requestCode == PHOTO_PICKED_WITH_DATA && resultCode == RESULT_OK) {
                    // The previously picked bitmap is recycled before a new one is decoded, so
                    // only one full image is held at a time.
                    if (bitMap != null && !bitMap.isRecycled()) {
                        bitMap.recycle();
                    }
                    Uri uri = data.getData();
                    if (uri != null) {
                        try {
                            // decodeStream returns null for content it cannot decode.
                            // Nothing is uploaded then.
                            InputStream in = getContentResolver().openInputStream(uri);
                            try {
                                bitMap = BitmapFactory.decodeStream(in);
                            } finally {
                                if (in != null) {
                                    in.close();
                                }
                            }
                            if (bitMap != null) {
                                uploadpic(bitMap);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void uploadpic(Bitmap photo) {
        // One ProgressDialog is reused for every upload. It is shown only if it is not already
        // showing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("正在上传图片...");
        progressDialog.setIndeterminate(true);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The request body is the text form of the bean that holds UserId and the Base64 image.
        BaseNetService.uploadTouxiang(getRqUploadTouxiangBean(photo).toString(), new MyObserver<String>() {
            // Set per upload, because each call creates a new observer.
            private boolean ok;

            @Override
            public void onCompleted() {
                // Runs on completion; the toast shows only when onNext saw an ok result.
                if (ok) {
                    ToastUtil.showShort("上传成功");
                }
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort("网络异常，请稍后重试");
                // The dialog is dismissed here as well as in onCompleted, so it closes whichever
                // callback ends the request.
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onNext(ResultEntity<String> stringResultEntity) {
                if (stringResultEntity.isOk()) {
                    ok = true;
                    // Reloads the same per-user address, so the new picture appears once the
                    // server has stored it.
                    img.setImageURL("http://pic.photo-host.example/user_photo/"+UserSharedPreferences.getString("UserId")+".jpg");
                } else if (stringResultEntity.getCode() == 404) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyInfoContextActivity.this)
                            .setMessage(stringResultEntity.getMsg())
                            .setPositiveButton("确定", null);
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            UserSharedPreferences.saveString("token", "gengyun");
                            Intent intent = new Intent(MyInfoContextActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.show();
                } else {
                    ToastUtil.showShort(stringResultEntity.getMsg());
                }
            }
        });

    }



    /**
     * Returns a bean with the UserId from preferences and the photo as Base64. Picdata is null if
     * the bitmap is null or compression fails.
     */
    private RqUploadTouxiangBean getRqUploadTouxiangBean(Bitmap photo) {
        RqUploadTouxiangBean bean = new RqUploadTouxiangBean();
        bean.setUserId(UserSharedPreferences.getString("UserId"));
         bean.setPicdata(bitmapToBase64(photo));

        return bean;
    }

    /**
     * Left empty; the sex choice is handled when the dialog is dismissed.
     */
    @Override
    public void OnCenterItemClick(CenterDialogGeneral dialog, View view) {
    }


    /**
     * Compresses at JPEG quality 50, then encodes with Base64.DEFAULT, which breaks the text into
     * lines. It returns null for a null bitmap or an IOException.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream out = null;
        try {
            if (bitmap != null) {
                out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                out.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // compressed bytes.
                out.close();
                byte[] imgBytes = out.toByteArray();
                result = Base64.encodeToString(imgBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Repeats the flush and close for the error path; for an in-memory stream this is
            // harmless after the earlier close.
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
