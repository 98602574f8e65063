/*
 * Shows a centered dialog, three quarters of the screen wide, listing the DialogListBean entries
 * it is given. Tapping a row stores the row's position in a static field of one activity, chosen
 * by type, and dismisses; the activity reads that field afterwards. Views whose ids are in
 * listenedItems instead dismiss and forward the click to the registered OnCenterItemClickListener.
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
import com.example.wegoal.bean.DialogListBean;
import com.example.wegoal.ui.activity.ActionActivity;
import com.example.wegoal.ui.activity.ActivityCollect;
import com.example.wegoal.ui.activity.ContextListActivity;
import com.example.wegoal.ui.activity.FeedbackGoActivity;
import com.example.wegoal.ui.activity.MyInfoContextActivity;
import com.example.wegoal.ui.activity.NewProjectActivity2;
import com.example.wegoal.ui.activity.PerspectiveListActivity;
import com.example.wegoal.ui.activity.ProjectListActivity;
import com.example.wegoal.ui.adapter.DialogListAdapter;

import java.util.List;

public class CenterDialogList extends Dialog implements View.OnClickListener{
    private ListView listView;
    private DialogListAdapter listAdapter;
    private List<DialogListBean> mList;
    private int[] listenedItems;
    private Context context;
    private int layoutResID;
    private int type;
    private OnCenterItemClickListener listener;


    /**
     * mList is handed to the adapter as given. The context must be an Activity, because onCreate
     * casts it to get the window manager.
     */
    public CenterDialogList(Context context, int layoutResID, int[] listenedItems, List<DialogListBean> mList, int type) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.mList = mList;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);

        //获取屏幕宽高
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Only the width is changed: three quarters of the display width in pixels, so 1080 gives
        // 810.
        lp.width = display.getWidth() * 3 / 4;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        for(int id: listenedItems){
            // Every id in listenedItems must be present in the layout, or findViewById returns
            // null.
            findViewById(id).setOnClickListener(this);
        }

        listAdapter = new DialogListAdapter(context, mList);
        listView = (ListView) findViewById(R.id.dialoglist);
        listView.setAdapter(listAdapter);
        // No header views are added, so the row position i maps one to one onto mList.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i is written unchanged, and type selects the field. For example,
                // type 3 sets ProjectListActivity.deleteFolder and type 13 sets
                // ActionActivity.fjno. Types with no case, such as 6 or 14, write nothing and only
                // dismiss.
                switch(type){
                    case 1:
                        ProjectListActivity.newIntent = i;
                        break;
                    case 3:
                        ProjectListActivity.deleteFolder = i;
                        break;
                    case 2:
                        ProjectListActivity.editFolder = i;
                        break;
                    case 4:
                        ContextListActivity.editFolder = i;
                        break;
                    case 5:
                        PerspectiveListActivity.editFolder = i;
                        break;
                    case 8:
                        MyInfoContextActivity.photofrom=i;
                        break;
                    case 10:
                        ActivityCollect.photofrom=i;
                        break;
                    case 11:
                        FeedbackGoActivity.photofrom=i;
                        break;
                    case 12:
                        ProjectListActivity.deleteProject = i;
                        break;
                    case 15:
                        NewProjectActivity2.deleteProject = i;
                        break;
                    case 13:
                        ActionActivity.fjno=i;
                        break;
                }
                // The write happens before dismiss, so the field is already set once the dialog is
                // gone.
                dismiss();
            }
        });
    }

    public interface OnCenterItemClickListener{
        void OnCenterItemClick(CenterDialogList dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener is called after dismiss and must be registered beforehand, since it is not
        // checked for null.
        dismiss();
        listener.OnCenterItemClick(this, view);
    }
}
