// Stand-in for iFlytek speech's recognizer (com.iflytek.cloud.SpeechRecognizer), which no registry
// serves. There is no speech engine, so the parameters change nothing: the words come from the
// stand-in RecognizerDialog, where they are typed.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public void cancel() {
    }

    public void destroy() {
    }
}
