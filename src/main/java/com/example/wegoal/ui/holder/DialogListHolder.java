/*
 * Binds a one-line dialog list row by putting the bean's name into the single TextView of the
 * dialoglist_item layout.
 */
package com.example.wegoal.ui.holder;

import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.bean.DialogListBean;
import com.ht.uilib.base.BaseViewHolder;

public class DialogListHolder extends BaseViewHolder<DialogListBean> {
    private TextView dialog_item;

    public DialogListHolder() {
        super(R.layout.dialoglist_item);

    }

    @Override
    protected void initView() {
        dialog_item = (TextView) findViewById(R.id.dialog_item);
    }

    @Override
    protected void refreshView(DialogListBean dialog_item_text) {
        dialog_item.setText(dialog_item_text.getName());
    }
}
