/*
 * ListView adapter that pairs each row view with a BaseViewHolder kept in the view's tag. The
 * first time a row is built, the holder is created and inflates it; when a row is recycled, its
 * holder is read back from the tag and given the new item.
 */
package com.ht.uilib.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListView适配器: 每行一个BaseViewHolder, 保存在行的tag中.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> mDataList;

    public BaseAdapter(Context context, List<T> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            // getItemViewType returns 0 unless it is overridden; the whole list is passed along
            // with the type.
            holder = getViewHolder(getItemViewType(position), mDataList);
            convertView = holder.createView(parent);
        } else {
            // The cast relies on createView having stored the holder as the tag.
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.setData(getItem(position));
        return convertView;
    }

    protected abstract BaseViewHolder<T> getViewHolder(int type, List<T> dataList);
}
