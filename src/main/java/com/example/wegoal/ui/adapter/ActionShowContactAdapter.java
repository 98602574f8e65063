/*
 * Gives BaseAdapter a new ActionShowContactHolder for every view type, so each cell of the
 * delegated-contact grid is built and refreshed by that holder from one
 * CollectActionEditContextListBean.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;

import com.example.wegoal.bean.CollectActionEditContextListBean;
import com.example.wegoal.ui.holder.ActionShowContactHolder;
import com.ht.uilib.base.BaseAdapter;
import com.ht.uilib.base.BaseViewHolder;

import java.util.List;

/**
 * 行动/项目详情中已委托联系人的表格(ExpandableGridView)，每格一个ActionShowContactHolder
 */
public class ActionShowContactAdapter extends BaseAdapter<CollectActionEditContextListBean> {

    public ActionShowContactAdapter(Context context, List<CollectActionEditContextListBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected BaseViewHolder<CollectActionEditContextListBean> getViewHolder(int type, List<CollectActionEditContextListBean> dataList) {
        // The type and list arguments are not used; every cell gets the same holder kind.
        return new ActionShowContactHolder();
    }
}
