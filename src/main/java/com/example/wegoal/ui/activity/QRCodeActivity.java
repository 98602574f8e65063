/*
 * Displays a QR code built from the UserId saved in UserSharedPreferences, with a white light
 * status bar and a back button. onCreate registers with ActivityManage, binds the views, builds
 * the code and wires the back button; onDestroy unregisters.
 */
package com.example.wegoal.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.example.wegoal.R;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.utils.ZXingUtils;
import com.ht.baselib.share.UserSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeActivity extends AppCompatActivity implements View.OnClickListener{

    private View title;
    private ImageView img;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.qrcode);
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
        img = findViewById(R.id.img);
    }

    /**
     * The payload is a JSON object with a single UserId key holding the stored preference value,
     * encoded by ZXingUtils into a 400 by 400 bitmap. If put throws, the stack trace is printed
     * and the empty object is encoded instead.
     */
    private void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", UserSharedPreferences.getString("UserId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bitmap Bitmap = ZXingUtils.createQRImage(jsonObject.toString(), 400, 400);
        img.setImageBitmap(Bitmap);
    }

    private void addListener() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Only the back button is registered, so the switch has a single case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
