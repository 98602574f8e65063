/*
 * Shows a centered dialog listing perspective icons from Config.perspectiveimg, skipping indices
 * 0, 1 and 3. The entry whose index equals item is built with View.VISIBLE and every other entry
 * with View.GONE. Tapping a row closes the dialog; for type 1 it first turns the list position
 * back into an icon index and writes it to NewPerspectiveActivity.icon_value. Views whose ids are
 * in listenedItems dismiss the dialog and then report the click to the listener given to
 * setOnCenterItemClickListener.
 */
package com.example.wegoal.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.wegoal.R;
import com.example.wegoal.bean.GeneralBean;
import com.example.wegoal.ui.activity.NewPerspectiveActivity;
import com.example.wegoal.ui.adapter.IconAdapter;

import java.util.ArrayList;
import java.util.List;

public class CenterDialogIcon extends Dialog implements View.OnClickListener{
    private ListView general_list;
    private IconAdapter generalAdapter;
    private int[] listenedItems = {};
    private List<GeneralBean> mList;
    private Context context;
    private int layoutResID;
    private OnCenterItemClickListener listener;
    private int type;
    private int item;

    /**
     * The context must be an Activity, because onCreate casts it to reach the window manager. item
     * is an icon index into Config.perspectiveimg, not a list position.
     */
    public CenterDialogIcon(Context context, int layoutResID, int[] listenedItems, int item, int type) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.item = item;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        setContentView(layoutResID);

        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        for(int id: listenedItems){
            // Each listened id must exist in the layoutResID layout, otherwise findViewById
            // returns null here.
            findViewById(id).setOnClickListener(this);
        }
        mList = new ArrayList<>();
        // icons 0, 1 and 3 are not offered in the list
        for (int i = 0; i < Config.perspectiveimg.length; i++) {
            if(i==0||i==1||i==3)continue;
            if(item == i){
                mList.add(new GeneralBean(View.VISIBLE, Config.perspectiveimg[i]));
            }else {
                mList.add(new GeneralBean(View.GONE, Config.perspectiveimg[i]));
            }
        }
        generalAdapter = new IconAdapter(context,mList);
        general_list = (ListView) findViewById(R.id.general_list);
        general_list.setAdapter(generalAdapter);
        general_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int icon_value, long l) {
                GeneralBean icon = (GeneralBean) general_list.getAdapter().getItem(icon_value);
                if(type==1){
                    // map the list position back to the icon index
                    if(icon_value==0){
                        // Position 0 is icon 2, and every later position sits after three skipped
                        // indices. For example, position 1 becomes 4 and position 2 becomes 5.
                        icon_value+=2;
                    }else {
                        icon_value+=3;
                    }
                    NewPerspectiveActivity.icon_value=icon_value;
                }
                // Rebuilds the list so that the entry matching icon_value is the VISIBLE one, then
                // swaps in a new adapter before the dialog closes.
                mList = new ArrayList<>();
                for (int i = 0; i < Config.perspectiveimg.length; i++) {
                    if(i==0||i==1||i==3)continue;
                    if(icon_value == i){
                        mList.add(new GeneralBean(View.VISIBLE, Config.perspectiveimg[i]));
                    }else {
                        mList.add(new GeneralBean(View.GONE, Config.perspectiveimg[i]));
                    }
                }
                generalAdapter = new IconAdapter(context,mList);
                general_list = (ListView) findViewById(R.id.general_list);
                general_list.setAdapter(generalAdapter);
                dismiss();
            }
        });
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismisses first and then calls the listener without a null check, so
        // setOnCenterItemClickListener must be called before any listened view can be clicked.
        dismiss();
        listener.OnCenterItemClick(this, view);
    }

    public interface OnCenterItemClickListener{
        void OnCenterItemClick(CenterDialogIcon dialog, View view);
    }
}
