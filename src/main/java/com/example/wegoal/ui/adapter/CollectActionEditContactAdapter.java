/*
 * Gives BaseAdapter a new CollectActionEditContactlistHolder for every view type, so each row of
 * the contact picker is drawn from one CollectActionEditContextListBean by that holder.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;

import com.example.wegoal.bean.CollectActionEditContextListBean;
import com.example.wegoal.ui.holder.CollectActionEditContactlistHolder;
import com.ht.uilib.base.BaseAdapter;
import com.ht.uilib.base.BaseViewHolder;

import java.util.List;

/**
 * 委托联系人选择列表，每行一个CollectActionEditContactlistHolder
 */
public class CollectActionEditContactAdapter extends BaseAdapter<CollectActionEditContextListBean> {

    public CollectActionEditContactAdapter(Context context, List<CollectActionEditContextListBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected BaseViewHolder<CollectActionEditContextListBean> getViewHolder(int type, List<CollectActionEditContextListBean> dataList) {
        // The type and list arguments are ignored; every row uses the same holder kind.
        return new CollectActionEditContactlistHolder();
    }
}
