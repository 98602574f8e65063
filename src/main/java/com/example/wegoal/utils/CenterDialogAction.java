/*
 * Shows a small popup near the top-right corner of the screen. Clicking any of its listened items
 * dismisses the dialog, then passes the dialog and the clicked view to the registered
 * OnCenterItemClickListener. The type field only decides whether the copy_value label is drawn
 * dark or greyed out.
 */
package com.example.wegoal.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.wegoal.R;

public class CenterDialogAction extends android.app.Dialog implements android.view.View.OnClickListener {

    private Context context;
    private int layoutResID; //布局文件id
    private int[] listenedItems = {}; //要监听的控件id
    private OnCenterItemClickListener listener;
    private TextView copy_value;
    private int type=0;


    public CenterDialogAction(Context context, int layoutResID, int[] listenedItems,int type) {
        super(context, R.style.dialog_custom);
        this.context = context;
        // Passing 0 for the layout or null for the ids falls back to the default action layout and
        // its three items (copy, fj, toproject).
        this.layoutResID = layoutResID==0?R.layout.centerdialog_action:layoutResID;
        this.listenedItems = listenedItems==null?new int[]{R.id.copy, R.id.fj, R.id.toproject}:listenedItems;
        this.type=type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        setContentView(layoutResID);

        ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();

        // Offsets count from the top-right anchor set by the gravity, so x moves the popup in from
        // the right edge and y moves it down.
        p.y=10;
        p.x= 50;

        getWindow().setAttributes(p);

        setCanceledOnTouchOutside(true);

        //为监听的控件设置事件监听器，tag为控件的序号
        int i = 0;
        for (int listenedItem : listenedItems) {
            View view = findViewById(listenedItem);
            // The tag is the item's index in listenedItems, starting at 0, so the callback can
            // tell items apart by position.
            view.setTag(i);
            view.setOnClickListener(this);
            i++;
            this.findViewById(listenedItem).setOnClickListener(this);
        }

        copy_value = (TextView) findViewById(R.id.copy_value);
        if (type==0){
            copy_value.setTextColor(0xff212121);
        }else {
            copy_value.setTextColor(0xffbdbdbd);
        }
    }


    /**
     * 设置Item项点击的回调
     */
    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 自定义Item项的回调
     */
    public interface OnCenterItemClickListener {
        public void OnCenterItemClick(CenterDialogAction dialog, View view);
    }


    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so it must be set before any item is
        // clicked.
        dismiss();
        this.listener.OnCenterItemClick(this, v);
    }

}
