/*
 * Shows a one-button or two-button alert and, when OK is pressed, sends a message carrying a
 * caller-chosen code to the caller's Handler. The handler and code live in static fields and are
 * read at click time. A second showDialog before the first dialog is answered therefore redirects
 * the first dialog's OK as well.
 */
package com.example.wegoal.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

public class Dialog {
	public static Handler mHandler = null;
	public static final int OK = 0;
	public static final int OKCANCEL = 1;

	public static void showDialog(int dialogType, Context c, Handler handler,
			int okmessage, String title, String content) {

		mHandler = handler;
		message = okmessage;
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(c);
			builder.setTitle(title);
			builder.setMessage(content);
			// A dialogType other than OK or OKCANCEL gets no buttons.
			if (OK == dialogType) {
				builder.setPositiveButton("确  定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
                                                int which) {
								if (mHandler != null) {
									mHandler.sendMessage(mHandler
											.obtainMessage(message));
									// Clearing the handler means only the first OK press after a
									// showDialog call sends a message.
									mHandler = null;
								}
							}

						});
			} else if (OKCANCEL == dialogType) {
				builder.setPositiveButton("确  定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
                                                int which) {
								if (mHandler != null) {
									mHandler.sendMessage(mHandler
											.obtainMessage(message));
									mHandler = null;
								}
							}
						});
				// Cancel does nothing, and mHandler stays set until the next showDialog call or OK
				// press.
				builder.setNegativeButton("取  消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
                                                int which) {
							}
						});
			}
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static int message = 0;
	public static int message2 = 0;
	public static int message3 = 0;

}
