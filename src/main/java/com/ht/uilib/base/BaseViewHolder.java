/*
 * Row holder that inflates its layout, stores itself as the root's tag, binds its controls once in
 * initView and rebinds data through refreshView on each setData.
 */
package com.ht.uilib.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表行: 布局在第一次使用时加载, initView()绑定控件, refreshView()刷新数据.
 */
public abstract class BaseViewHolder<T> {

    private final int mLayoutId;
    private View mRootView;

    public BaseViewHolder(int layoutId) {
        mLayoutId = layoutId;
    }

    /**
     * Package-private, so only BaseAdapter calls it; the view is inflated without being attached,
     * and the parent supplies only the LayoutParams.
     */
    View createView(ViewGroup parent) {
        mRootView = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        mRootView.setTag(this);
        initView();
        return mRootView;
    }

    void setData(T data) {
        refreshView(data);
    }

    public View getRootView() {
        return mRootView;
    }

    public View findViewById(int id) {
        // Valid only after createView, since mRootView is null before then.
        return mRootView.findViewById(id);
    }

    protected abstract void initView();

    protected abstract void refreshView(T data);
}
