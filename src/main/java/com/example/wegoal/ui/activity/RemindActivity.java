/*
 * Shows and edits three reminder preferences kept in UserSharedPreferences. The sound row opens a
 * CenterDialogGeneral built from voicestr; the dialog writes the picked row into the static
 * remindvoice. OnCenterItemClick then either saves the matching voicenames entry or rolls
 * remindvoice back to the saved index. Vibration and push are simple on/off switches handled by
 * toggle. Each saved change is reported to SettingActivity.changeSetting with its own op code.
 */
package com.example.wegoal.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogGeneral;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;

/**
 * 提醒设置：提醒铃声（res/raw 里的声音，对话框里点一行即试听，确定才保存）、提醒时振动、推送提醒。
 * 改动存入偏好并通过 SettingActivity.changeSetting 同步（13 铃声，14 振动，12 推送）。
 */
public class RemindActivity extends AppCompatActivity implements View.OnClickListener, CenterDialogGeneral.OnCenterItemClickListener {
    /**
     * 铃声对话框当前选中的行号，由 CenterDialogGeneral（类型 33）在点选时写入
     */
    public static String remindvoice = "0";
    /**
     * 行号对应的声音名（存入 REMINDSOUND，与 res/raw 同名）；0 为不响铃
     */
    private static final String[] voicenames = {"0", "ring_1", "ring_2", "ring_3", "ring_4",
            "alert1", "alert2", "alert3", "success2", "notification1", "notification2",
            "notification4", "notification5", "notification6", "notification7", "notification8", "notification9"};
    /**
     * Labels for the dialog and the sound row, index for index with voicenames. Both arrays must
     * keep the same length and order, or a saved sound shows the wrong label.
     */
    private static final String[] voicestr = {"无", "铃声1", "铃声2", "铃声3", "铃声4",
            "提示音1", "提示音2", "提示音3", "完成", "通知1", "通知2",
            "通知3", "通知4", "通知5", "通知6", "通知7", "通知8"};
    private TextView remindsound_value;
    private ImageView remindvibrateimg;
    private ImageView apppushimg;
    private CenterDialogGeneral centerDialogVoice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.activity_remind);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        remindsound_value = (TextView) findViewById(R.id.remindsound_value);
        remindvibrateimg = (ImageView) findViewById(R.id.remindvibrateimg);
        apppushimg = (ImageView) findViewById(R.id.apppushimg);
        // remindvoice has to hold the saved index before the dialog is built, because the dialog
        // receives it as its starting selection.
        remindvoice = String.valueOf(getVoiceIndex());
        // A missing or unknown saved name gives index 0, so the row shows "无".
        remindsound_value.setText(voicestr[getVoiceIndex()]);
        remindvibrateimg.setImageResource(isOn("REMINDVIBRATE") ? R.mipmap.switch_on : R.mipmap.switch_off);
        apppushimg.setImageResource(isOn("APPPUSH") ? R.mipmap.switch_on : R.mipmap.switch_off);
        // The two button ids passed here come back through OnCenterItemClick, which tells confirm
        // from cancel by id.
        centerDialogVoice = new CenterDialogGeneral(this, R.layout.activity_remind_voice,
                new int[]{R.id.negativeButton, R.id.positiveButton}, remindvoice, voicestr, 33);
        centerDialogVoice.setOnCenterItemClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.remindsound).setOnClickListener(this);
        remindvibrateimg.setOnClickListener(this);
        apppushimg.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    /**
     * 已存铃声名的行号，未知的名字算 0
     */
    private int getVoiceIndex() {
        String sound = UserSharedPreferences.getString("REMINDSOUND");
        // The loop starts at 1, so the "0" entry is never matched by name; a stored "0", an empty
        // string or an unknown name all fall through to 0. For example, a stored "alert2" returns
        // 6.
        for (int i = 1; i < voicenames.length; i++) {
            if (voicenames[i].equals(sound)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 空或 "0" 为关
     */
    private boolean isOn(String key) {
        String value = UserSharedPreferences.getString(key);
        // Any stored value other than empty or "0" counts as on, not just "1".
        return !"".equals(value) && !"0".equals(value);
    }

    /**
     * 开关取反，存入偏好并同步
     */
    private void toggle(ImageView img, String key, String op) {
        // For example, a stored "1" becomes "0", and an empty value (off) becomes "1".
        String value = isOn(key) ? "0" : "1";
        UserSharedPreferences.saveString(key, value);
        img.setImageResource("1".equals(value) ? R.mipmap.switch_on : R.mipmap.switch_off);
        new SettingActivity().changeSetting(RemindActivity.this, op);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.remindsound:
                centerDialogVoice.show();
                // 打开时勾选已保存的铃声，丢掉上次未确定的试听
                centerDialogVoice.resetList();
                remindvoice = String.valueOf(getVoiceIndex());
                break;
            case R.id.remindvibrateimg:
                toggle(remindvibrateimg, "REMINDVIBRATE", "14");
                break;
            case R.id.apppushimg:
                toggle(apppushimg, "APPPUSH", "12");
                break;
        }
    }

    /**
     * 铃声对话框的按钮：确定保存 remindvoice 对应的铃声，取消则恢复已保存的
     */
    @Override
    public void OnCenterItemClick(CenterDialogGeneral dialog, View view) {
        if (view.getId() == R.id.positiveButton) {
            // remindvoice holds the row index as text. For example, "3" saves "ring_3" and shows
            // "铃声3".
            String sound = voicenames[Integer.parseInt(remindvoice)];
            remindsound_value.setText(voicestr[Integer.parseInt(remindvoice)]);
            // The preference is written and op "13" sent only when the choice differs from what is
            // stored, so confirming the same sound changes nothing.
            if (!sound.equals(UserSharedPreferences.getString("REMINDSOUND"))) {
                UserSharedPreferences.saveString("REMINDSOUND", sound);
                new SettingActivity().changeSetting(RemindActivity.this, "13");
            }
        } else {
            // Any button other than confirm throws away the row picked in the dialog, so the next
            // confirm starts from the stored sound.
            remindvoice = String.valueOf(getVoiceIndex());
        }
    }
}
