/*
 * Gives BaseAdapter a new DialogMultiSelectHolder2 for every view type, so each ProjectListBean in
 * the group and project multi-select dialog is drawn by that holder.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;

import com.example.wegoal.bean.ProjectListBean;
import com.example.wegoal.ui.holder.DialogMultiSelectHolder2;
import com.ht.uilib.base.BaseAdapter;
import com.ht.uilib.base.BaseViewHolder;

import java.util.List;

/**
 * 分组和项目的多选对话框(CenterDialogMultiSelect2)的列表，每行一个DialogMultiSelectHolder2
 */
public class DialogMultiSelectAdapter2 extends BaseAdapter<ProjectListBean> {

    public DialogMultiSelectAdapter2(Context context, List<ProjectListBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected BaseViewHolder<ProjectListBean> getViewHolder(int type, List<ProjectListBean> dataList) {
        return new DialogMultiSelectHolder2();
    }
}
