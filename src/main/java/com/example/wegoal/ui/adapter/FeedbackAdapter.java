/*
 * Adapts FeedbackBean items from the network response package through BaseAdapter; getViewHolder
 * ignores both of its arguments, so every row, whatever its type, gets a new FeedbackHolder.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;

import com.example.wegoal.net.response.FeedbackBean;
import com.example.wegoal.ui.holder.FeedbackHolder;
import com.ht.uilib.base.BaseAdapter;
import com.ht.uilib.base.BaseViewHolder;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter<FeedbackBean> {

    public FeedbackAdapter(Context context, List<FeedbackBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected BaseViewHolder<FeedbackBean> getViewHolder(int type, List<FeedbackBean> dataList) {
        return new FeedbackHolder();
    }
}
