/*
 * Shows a centred list of colour choices built from the parallel namestr and valuestr arrays,
 * where only the row at index item shows its selection mark. Tapping a row stores its position in
 * the static color field of one of three project activities, chosen by type. The tap then rebuilds
 * the list with that row marked and closes the dialog. Views in listenedItems instead dismiss the
 * dialog and report the click to the registered OnCenterItemClickListener. valuestr needs at least
 * namestr.length entries, since one loop indexes both arrays.
 */
package com.example.wegoal.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.wegoal.R;
import com.example.wegoal.bean.ColorBean;
import com.example.wegoal.ui.activity.NewProjectActivity;
import com.example.wegoal.ui.activity.NewProjectActivity2;
import com.example.wegoal.ui.activity.NewProjectActivity3;
import com.example.wegoal.ui.adapter.ColorAdapter;

import java.util.ArrayList;
import java.util.List;

public class CenterDialogColor extends android.app.Dialog implements android.view.View.OnClickListener{

    private Context context;
    private int layoutResID; //布局文件id
    private int[] listenedItems = {}; //要监听的控件id
    private OnCenterItemClickListener listener;
    private ListView color_list;
    private int item;
    private ColorAdapter colorAdapter;
    private List<ColorBean> mList;
    private String[] namestr = {};
    private int[] valuestr = {};
    private int type;


    public CenterDialogColor(Context context, int layoutResID,int[] listenedItems,int item,String[] namestr,int[] valuestr,int type) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutResID = layoutResID;
        // There are no defaults here, so listenedItems, namestr and valuestr must be non-null by
        // onCreate, or the loops over them fail.
        this.listenedItems = listenedItems;
        this.item = item;
        this.namestr=namestr;
        this.valuestr = valuestr;
        this.type=type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        setContentView(layoutResID);

        ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();

        getWindow().setAttributes(p);

        setCanceledOnTouchOutside(true);

        //为监听的控件设置事件监听器
        for (int listenedItem : listenedItems) {
            this.findViewById(listenedItem).setOnClickListener(this);
        }

        //设置默认选中项
        mList = new ArrayList<ColorBean>();
        // Each row carries its colour value, its name and the visibility of its selection mark.
        // Example: with item 2 and four names, rows 0, 1 and 3 get GONE and row 2 gets VISIBLE.
        for (int i = 0; i < namestr.length; i++) {
            if (item==i || (i==0&&("").equals(item))){
                ColorBean colorBean = new ColorBean(valuestr[i],namestr[i],View.VISIBLE);
                mList.add(colorBean);
            }else {
                ColorBean colorBean = new ColorBean(valuestr[i],namestr[i],View.GONE);
                mList.add(colorBean);
            }
        }

        colorAdapter = new ColorAdapter(context,mList);
        color_list = (ListView)findViewById(R.id.general_list);
        color_list.setAdapter(colorAdapter);

        //事件监听
        color_list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                ListAdapter adapter = color_list.getAdapter();
                ColorBean colorBean =(ColorBean) adapter.getItem(position);
                // Type 1, 2 or 3 picks which activity gets the chosen position. Any other type
                // records nothing, but the list is still rebuilt and the dialog still closes.
                switch (type){
                    case 1:
                        NewProjectActivity.color = position;
                        break;
                    case 2:
                        NewProjectActivity2.color = position;
                        break;
                    case 3:
                        NewProjectActivity3.color = position;
                        break;
                    default:break;
                }

                // Instead of editing the rows in place, the code builds new rows from the arrays
                // and a new adapter, with only the tapped position marked.
                mList = new ArrayList<ColorBean>();
                for (int i = 0; i < namestr.length; i++) {
                    if (position==i){
                        ColorBean colorBean1 = new ColorBean(valuestr[i],namestr[i],View.VISIBLE);
                        mList.add(colorBean1);
                    }else {
                        ColorBean colorBean1 = new ColorBean(valuestr[i],namestr[i],View.GONE);
                        mList.add(colorBean1);
                    }
                }

                colorAdapter = new ColorAdapter(context,mList);
                color_list = (ListView)findViewById(R.id.general_list);
                color_list.setAdapter(colorAdapter);
                dismiss();
            }
        });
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
        public void OnCenterItemClick(CenterDialogColor dialog, View view);
    }


    @Override
    public void onClick(View v) {
        // The dialog closes before the callback runs, and the listener must already be set because
        // it is called without a check.
        dismiss();
        this.listener.OnCenterItemClick(this, v);
    }
}
