/*
 * Adapts a list of GeneralBean items through BaseAdapter; getViewHolder ignores its type and list
 * arguments and returns a fresh GeneralHolder on every call.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;

import com.example.wegoal.bean.GeneralBean;
import com.example.wegoal.ui.holder.GeneralHolder;
import com.ht.uilib.base.BaseAdapter;
import com.ht.uilib.base.BaseViewHolder;

import java.util.List;

public class GeneralAdapter extends BaseAdapter<GeneralBean> {

    public GeneralAdapter(Context context, List<GeneralBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected BaseViewHolder<GeneralBean> getViewHolder(int type, List<GeneralBean> dataList) {
        return new GeneralHolder();
    }
}
