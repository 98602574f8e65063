/*
 * An EditText that reports focus gain and loss to a listener, and drops focus when the keyboard
 * sends Done, so pressing Done also produces a focus-lost callback.
 */
package com.example.wegoal.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * 子行动名称的编辑框：获得焦点(开始编辑)和失去焦点(编辑结束，保存)时回调OnItemChangeListener；
 * 软键盘的完成键结束编辑
 */
public class SubActionEditText extends EditText {

    public interface OnItemChangeListener {
        /**
         * @param hasFocus true 开始编辑，false 编辑结束
         */
        void onChange(SubActionEditText editText, boolean hasFocus);
    }

    public SubActionEditText(Context context) {
        super(context);
    }

    public SubActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubActionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param editText 回调里传回的编辑框(行复用时就是这一行的编辑框)
     */
    public void setOnItemChangeListener(final SubActionEditText editText, final OnItemChangeListener listener) {
        // The focus listener goes on the editText that was passed in, not necessarily on this
        // view; that same instance is handed back to the listener, and any earlier focus listener
        // on it is replaced.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                listener.onChange(editText, hasFocus);
            }
        });
    }

    @Override
    public void onEditorAction(int actionCode) {
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            // Focus is cleared before the default handling, which triggers the focus listener with
            // hasFocus false.
            clearFocus();
        }
        super.onEditorAction(actionCode);
    }
}
