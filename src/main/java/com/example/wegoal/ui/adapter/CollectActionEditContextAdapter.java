/*
 * Gives BaseAdapter a new CollectActionEditContextlistHolder for every view type, so each row of
 * the place picker is drawn from one CollectActionEditContextListBean by that holder.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;

import com.example.wegoal.bean.CollectActionEditContextListBean;
import com.example.wegoal.ui.holder.CollectActionEditContextlistHolder;
import com.ht.uilib.base.BaseAdapter;
import com.ht.uilib.base.BaseViewHolder;

import java.util.List;

/**
 * 地点选择列表，每行一个CollectActionEditContextlistHolder
 */
public class CollectActionEditContextAdapter extends BaseAdapter<CollectActionEditContextListBean> {

    public CollectActionEditContextAdapter(Context context, List<CollectActionEditContextListBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected BaseViewHolder<CollectActionEditContextListBean> getViewHolder(int type, List<CollectActionEditContextListBean> dataList) {
        // The type and list arguments are ignored; every row uses the same holder kind.
        return new CollectActionEditContextlistHolder();
    }
}
