/*
 * Shows AlertDialogs from static helpers. showDialog builds a one-button or OK/cancel dialog; when
 * the positive button is pressed, it sends a Message whose what is the stored code to the stored
 * Handler, then clears the Handler so it sends at most once. The Handler and code live in static
 * fields shared by all calls, so a second showDialog before the first is answered makes the first
 * dialog's button use the second call's Handler and code. showDialogcreate shows a text field and
 * uses reflection on a field named mShowing while handling its button clicks.
 */
package com.example.wegoal.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.reflect.Field;

public class Dialog {
    /**
     * These are the values for showDialog's type argument. Any value other than OK or OKCANCEL,
     * NEW included, adds no buttons, so the dialog shows only its title and message.
     */
    public static final int OK = 0;
    public static final int OKCANCEL = 1;
    public static final int NEW = 2;
    private static String name;
    public static Handler mHandler;
    public static int message;
    public static int message2;
    public static int message3;

    public static void showDialog(int type, final Context context, Handler handler, int message_data, String title, String message, String BtnText) {
        mHandler = handler;
        Dialog.message = message_data;
        // A null message, or a null BtnText with type OK, throws inside this try; the exception is
        // printed and no dialog is shown.
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);

            dialog.setTitle(title);
            if (!message.equals("")) {
                dialog.setMessage(message);
            }
            // 显示一个按钮的情况：
            if (type == OK) {
                // Whitespace-only text counts as empty: "  " trims to "", so the default label is
                // used.
                String strBtn = BtnText.trim();
                if (strBtn.equals("")) {
                    strBtn = "确  定";
                }
                dialog.setPositiveButton(strBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mHandler != null) {
                            // Dialog.message is read at click time, not when the dialog was built,
                            // so it holds the code from the latest showDialog call.
                            mHandler.sendMessage(mHandler.obtainMessage(Dialog.message));
                            mHandler = null;
                        }
                    }
                });
                // 显示两个按钮的情况：
            } else if (OKCANCEL == type) {
                dialog.setPositiveButton("确  定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mHandler != null) {
                            mHandler.sendMessage(mHandler.obtainMessage(Dialog.message));
                            mHandler = null;
                        }
                    }
                });
                // Cancel sends nothing and leaves mHandler set, so it stays until a later positive
                // click sends through it or another showDialog call replaces it.
                dialog.setNegativeButton("取  消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike showDialog, this sets mHandler but keeps message_data as a local final copy for its
     * own click handler.
     */
    public static void showDialogcreate(final Context context, Handler handler, final int message_data, String title, String message, String BtnText) {
        mHandler = handler;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            if (!message.equals("")) {
                builder.setMessage(message);
            }
            final EditText inputServer = new EditText(context);
            builder.setIcon(android.R.drawable.ic_dialog_info).setView(
                    inputServer).setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // This looks up mShowing on the direct superclass of the dialog's
                                // class. If the lookup or the set fails, the exception is printed
                                // and the click goes on as usual.
                                Field field = dialog.getClass().getSuperclass()
                                        .getDeclaredField("mShowing");
                                field.setAccessible(true);
                                // 将mShowing变量设为true，使对话框可以关闭
                                field.set(dialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
            builder.setPositiveButton("确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only a zero-length string counts as empty here; a field holding just
                            // spaces passes, and its text, spaces included, is stored in name.
                            if (inputServer.getText().toString().isEmpty()) {
                                try {
                                    Field field = dialog.getClass()
                                            .getSuperclass().getDeclaredField("mShowing");
                                    field.setAccessible(true);
                                    // 将mShowing变量设为false，使对话框保持显示
                                    field.set(dialog, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Toast.makeText(context, "请输入名称！", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    Field field = dialog.getClass()
                                            .getSuperclass().getDeclaredField("mShowing");
                                    field.setAccessible(true);
                                    // 将mShowing变量设为true，使对话框可以关闭
                                    field.set(dialog, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // name keeps the last accepted text, and each later confirm
                                // overwrites it.
                                name = inputServer.getText().toString();
                                if (message_data == 1) {
                                } else if (message_data == 2) {
                                } else if (message_data == 3) {
                                } else {
                                }
                            }
                        }
                    });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
