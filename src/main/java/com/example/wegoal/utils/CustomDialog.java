/*
 * Builder-style dialog. The Builder collects a title, a message or custom view, and up to two
 * buttons; create() inflates the shared layout, fills it and wires the buttons. Each visible
 * button calls its listener, if one is set, with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, then dismisses. When the context is an Activity, the window width is taken from
 * that Activity's display.
 */
package com.example.wegoal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.wegoal.R;

/**
 * 自定义对话框：标题、内容(一段文字或调用方的视图，如日期时间选择)、取消和确定按钮。
 * 与CustomMultiChoiceDialog共用dialog_multichoice_layout，不显示其中的全选和多选列表
 */
public class CustomDialog extends android.app.Dialog {

    /**
     * theme is a style resource; create() passes R.style.Dialog.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置dialog的标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置dialog的内容；有文字时不显示setContentView的视图
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * 设置Positive的Button文字和监听；点击时先回调监听，再关闭对话框
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 设置Negative的Button文字和监听
         */
        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * @param type 调用方都传1：居中显示，宽度为屏幕的9/10
         */
        public CustomDialog create(int type) {
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_multichoice_layout, null);
            ((TextView) layout.findViewById(R.id.multichoic_title)).setText(title);
            layout.findViewById(R.id.chk_selectall).setVisibility(View.GONE);

            LinearLayout content = (LinearLayout) layout.findViewById(R.id.content);
            // Empties the content area of the shared layout before this dialog adds its own
            // content.
            content.removeAllViews();
            // If both a message and a content view are set, only the message is shown; if neither
            // is set, the area stays empty.
            if (message != null) {
                TextView messageView = new TextView(context);
                // 16dp padding in pixels, for example 32 px at density 2.
                int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
                messageView.setPadding(padding, padding, padding, padding);
                messageView.setTextColor(0xff212121);
                messageView.setText(message);
                content.addView(messageView);
            } else if (contentView != null) {
                // Fills the width and takes the height of its own content.
                content.addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            setButton(dialog, (Button) layout.findViewById(R.id.positiveButton), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, (Button) layout.findViewById(R.id.negativeButton), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);

            dialog.setContentView(layout);
            // Only an Activity offers getWindowManager; for any other context the width comes from
            // the theme.
            if (context instanceof Activity) {
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // Example: a 1080 px wide display gives 972 px.
                lp.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 9 / 10;
                dialog.getWindow().setAttributes(lp);
            }
            return dialog;
        }

        /**
         * 没有文字的按钮不显示
         */
        private void setButton(final CustomDialog dialog, Button button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // which tells a shared listener which of the two buttons was pressed.
                        listener.onClick(dialog, which);
                    }
                    // Dismisses even when there is no listener, so a button with text and a null
                    // listener acts as a plain close button.
                    dialog.dismiss();
                }
            });
        }
    }
}
