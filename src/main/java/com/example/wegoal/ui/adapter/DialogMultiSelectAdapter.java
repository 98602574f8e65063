/*
 * Gives BaseAdapter a new DialogMultiSelectHolder for every view type, so each GeneralBean in the
 * multi-select dialog list is drawn by that holder.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;

import com.example.wegoal.bean.GeneralBean;
import com.example.wegoal.ui.holder.DialogMultiSelectHolder;
import com.ht.uilib.base.BaseAdapter;
import com.ht.uilib.base.BaseViewHolder;

import java.util.List;

/**
 * 多选对话框(CenterDialogMultiSelect)的列表，每行一个DialogMultiSelectHolder
 */
public class DialogMultiSelectAdapter extends BaseAdapter<GeneralBean> {

    public DialogMultiSelectAdapter(Context context, List<GeneralBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected BaseViewHolder<GeneralBean> getViewHolder(int type, List<GeneralBean> dataList) {
        return new DialogMultiSelectHolder();
    }
}
