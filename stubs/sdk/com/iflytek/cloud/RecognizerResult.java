// Stand-in for iFlytek speech's recognition result (com.iflytek.cloud.RecognizerResult): one JSON
// segment of the dictation result.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
