/*
 * Adapts a list of ColorBean items through the BaseAdapter base class; getViewHolder ignores its
 * type and list arguments and creates a new ColorHolder on every call.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;

import com.example.wegoal.bean.ColorBean;
import com.example.wegoal.ui.holder.ColorHolder;
import com.ht.uilib.base.BaseAdapter;
import com.ht.uilib.base.BaseViewHolder;

import java.util.List;

public class ColorAdapter extends BaseAdapter<ColorBean> {

    public ColorAdapter(Context context, List<ColorBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected BaseViewHolder<ColorBean> getViewHolder(int type, List<ColorBean> dataList) {
        return new ColorHolder();
    }
}
