/*
 * A centered list dialog. The constructor only stores the layout, the ids of the views that close
 * it, the rows and a type code; onCreate sizes the window and fills the ListView through a
 * BaseAdapter that uses DialogListHolder2 rows. The choice goes back through a static field, not a
 * listener: for type 1, onStart resets the field to -1, and tapping a row writes the row index and
 * then dismisses. Tapping any listened view only dismisses, and types other than 1 only dismiss.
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
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.bean.DialogListBean2;
import com.example.wegoal.ui.activity.ProjectListActivity;
import com.ht.uilib.base.BaseAdapter;
import com.ht.uilib.base.BaseViewHolder;

import java.util.List;

/**
 * 居中的菜单对话框，每行一个图标和文字(DialogListBean2)，宽度为屏幕的3/4。
 * 点击一行时把行号写进type对应的静态字段，然后关闭；调用方在OnDismissListener里读取
 */
public class CenterDialogList2 extends Dialog implements View.OnClickListener {
    private ListView listView;
    private List<DialogListBean2> mList;
    /**
     * Ids of views in the layout that close the dialog without recording a choice; each id must
     * exist in layoutResID.
     */
    private int[] listenedItems;
    private Context context;
    private int layoutResID;
    /**
     * Selects which static field receives the choice; only 1 (ProjectListActivity.chooseseq) is
     * handled.
     */
    private int type;

    /**
     * context必须是Activity(onCreate里取它的WindowManager)
     */
    public CenterDialogList2(Context context, int layoutResID, int[] listenedItems, List<DialogListBean2> mList, int type) {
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
        // The multiply runs before the divide, so a 1080-pixel-wide display gives an 810-pixel
        // dialog.
        lp.width = display.getWidth() * 3 / 4;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }

        listView = (ListView) findViewById(R.id.dialoglist);
        listView.setAdapter(new BaseAdapter<DialogListBean2>(context, mList) {
            @Override
            protected BaseViewHolder<DialogListBean2> getViewHolder(int type, List<DialogListBean2> dataList) {
                return new DialogListHolder2();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (type) {
                    case 1:
                        ProjectListActivity.chooseseq = i;
                        break;
                }
                // Dismisses after the field is written, so the caller's OnDismissListener already
                // sees the new value.
                dismiss();
            }
        });
    }

    /**
     * 每次显示时先清掉上次的选择，点外部关闭时调用方不会再按上次的选择操作
     */
    @Override
    protected void onStart() {
        super.onStart();
        switch (type) {
            case 1:
                ProjectListActivity.chooseseq = -1;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    /**
     * 一行：文字左边是图标
     */
    private static class DialogListHolder2 extends BaseViewHolder<DialogListBean2> {
        private TextView dialog_item;

        DialogListHolder2() {
            super(R.layout.dialoglist_item);
        }

        @Override
        protected void initView() {
            dialog_item = (TextView) findViewById(R.id.dialog_item);
            // A 16dp gap between icon and text, converted to pixels with the screen density: at
            // density 3 this is 48 px.
            dialog_item.setCompoundDrawablePadding((int) (16 * dialog_item.getResources().getDisplayMetrics().density));
        }

        @Override
        protected void refreshView(DialogListBean2 bean) {
            dialog_item.setText(bean.getName());
            // The int is passed as a drawable resource id for the left side; 0 for the other three
            // sides means no drawable there.
            dialog_item.setCompoundDrawablesWithIntrinsicBounds(bean.getIcon(), 0, 0, 0);
        }
    }
}
