/*
 * Drives one dictation session per showVoice call: it clears the text view and stored segments,
 * applies the recognizer parameters, then shows the dialog. Each result callback stores its
 * segment under its sn key, rejoins all segments in arrival order, drops the last character and
 * writes the whole text back. Later callbacks therefore overwrite the view rather than append to
 * it. The voice and send icons switch on whether that text is empty. Both listeners report errors
 * only through short toasts.
 */
package com.example.wegoal.ui.home.other;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.utils.JsonParser;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;

import java.util.LinkedHashMap;

/**
 * 收集箱的语音输入(讯飞听写)：showVoice()弹出听写对话框，听写出的文字写进输入框，
 * 有文字时隐藏语音按钮、显示发送按钮
 */
public class FlowerCollectorView {
    private Context mContext;
    private TextView mEdit;
    private ImageView mVoiceIm;
    private ImageView mSendIm;
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;
    /**
     * 按sn保存每一段听写结果
     */
    private LinkedHashMap<String, String> mIatResults = new LinkedHashMap<>();

    public FlowerCollectorView(Context context, TextView edit, ImageView voiceIm, ImageView sendIm) {
        mContext = context;
        mEdit = edit;
        mVoiceIm = voiceIm;
        mSendIm = sendIm;
        // mInitListener is already set here because field initializers run before the constructor
        // body, even though it is declared below.
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        mIatDialog = new RecognizerDialog(context, mInitListener);
    }

    public void showVoice() {
        FlowerCollector.onEvent(mContext, "iat_recognize");
        // Clearing the view and the map first keeps text from an earlier session out of the new
        // result.
        mEdit.setText("");
        mIatResults.clear();
        // Parameters are reapplied before every show, so each session starts from the same
        // settings.
        setParam();
        mIatDialog.setListener(mRecognizerDialogListener);
        mIatDialog.show();
        showTip(mContext.getResources().getString(R.string.please_speak));
    }

    /**
     * Shared by the recognizer and the dialog; a nonzero code is appended to the init error text
     * in the toast.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != 0) {
                showTip(mContext.getResources().getString(R.string.speak_init_errer) + code);
            }
        }
    };

    // 语音听写对话框回调
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // isLast is not checked: every partial result rebuilds and rewrites the full text.
            printResult(results);
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }
    };

    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        // sn is read from the same JSON string; a repeated sn replaces its earlier segment instead
        // of adding a second one.
        String sn = JSONObject.parseObject(results.getResultString()).getString("sn");
        mIatResults.put(sn, text);

        StringBuilder resultBuffer = new StringBuilder();
        // LinkedHashMap iterates in first-insertion order, so segments join in the order they
        // first arrived.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        String result = resultBuffer.toString();
        // 最后一段是标点，去掉最后一个字符
        if (result.length() > 1) {
            // Example: segments "ab" and "c." join to "abc." and become "abc"; a one-character
            // result is left as it is.
            result = result.substring(0, result.length() - 1);
        }
        mEdit.setText(result);
        // The cursor is moved to the end only when the view is editable, since a plain TextView
        // has no selection to set.
        if (mEdit instanceof EditText) {
            ((EditText) mEdit).setSelection(result.length());
        }
        // An empty result brings back the voice button, so the user can dictate again.
        if (result.length() > 0) {
            mVoiceIm.setVisibility(View.GONE);
            mSendIm.setVisibility(View.VISIBLE);
        } else {
            mVoiceIm.setVisibility(View.VISIBLE);
            mSendIm.setVisibility(View.GONE);
        }
    }

    /**
     * 参数设置
     */
    private void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎、返回结果格式、语言
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("result_type", "json");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "zh_cn");
        // 设置语音前端点、后端点
        mIat.setParameter("vad_bos", "4000");
        mIat.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("audio_format", "wav");
        // The recorded audio is also saved at msc/iat.wav under external storage.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    private void showTip(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }
}
