/*
 * Supplies the icon grid's adapter: it passes the GeneralBean list to BaseAdapter and gives every
 * cell the same kind of holder.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;

import com.example.wegoal.bean.GeneralBean;
import com.example.wegoal.ui.holder.IconHolder;
import com.ht.uilib.base.BaseAdapter;
import com.ht.uilib.base.BaseViewHolder;

import java.util.List;

/**
 * 图标选择对话框(CenterDialogIcon)的表格，每格一个IconHolder
 */
public class IconAdapter extends BaseAdapter<GeneralBean> {

    public IconAdapter(Context context, List<GeneralBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected BaseViewHolder<GeneralBean> getViewHolder(int type, List<GeneralBean> dataList) {
        // The type and dataList arguments are ignored, so each cell, whatever its view type, gets
        // a new IconHolder.
        return new IconHolder();
    }
}
