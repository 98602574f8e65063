/*
 * Adapts a list of DialogListBean items through the BaseAdapter base class; getViewHolder ignores
 * both its type and list arguments and creates a new DialogListHolder each time it is called.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;

import com.example.wegoal.bean.DialogListBean;
import com.example.wegoal.ui.holder.DialogListHolder;
import com.ht.uilib.base.BaseAdapter;
import com.ht.uilib.base.BaseViewHolder;

import java.util.List;

public class DialogListAdapter extends BaseAdapter<DialogListBean> {

    public DialogListAdapter(Context context, List<DialogListBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected BaseViewHolder<DialogListBean> getViewHolder(int type, List<DialogListBean> dataList) {
        return new DialogListHolder();
    }
}
