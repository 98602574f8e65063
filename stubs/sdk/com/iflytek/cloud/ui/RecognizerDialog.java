// Stand-in for iFlytek speech's dictation dialog (com.iflytek.cloud.ui.RecognizerDialog), which no
// registry serves: a plain text-entry dialog. The typed words come back as dictation results do, in
// JSON segments {"sn":n,"ls":last,"ws":[{"cw":[{"w":words}]}]}: the text as segment 1, then the
// closing punctuation "。" as segment 2, the last. Nothing typed answers onError.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog extends Dialog {

    /** The code of the error answered when nothing was typed. */
    private static final int ERROR_NO_TEXT = 1;

    private final EditText input;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        input = new EditText(context);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                deliver(input.getText().toString().trim());
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(input);
        layout.addView(ok);
        setContentView(layout);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        input.setText("");
        super.show();
    }

    private void deliver(String text) {
        if (listener == null) {
            return;
        }
        if (text.isEmpty()) {
            listener.onError(new SpeechError(ERROR_NO_TEXT, "nothing typed"));
            return;
        }
        listener.onResult(new RecognizerResult(segment(1, false, text)), false);
        listener.onResult(new RecognizerResult(segment(2, true, "。")), true);
    }

    private static String segment(int sn, boolean last, String words) {
        try {
            JSONObject w = new JSONObject().put("w", words);
            JSONObject cw = new JSONObject().put("cw", new JSONArray().put(w));
            return new JSONObject().put("sn", sn).put("ls", last).put("ws", new JSONArray().put(cw)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
