/*
 * List adapter whose rows are CheckBoxes, one per label, keeping the choices in its own boolean
 * array rather than in the views. getView builds or reuses a CheckBox that does not take clicks
 * itself, binds its text and state, and adds a listener that writes any change back into the
 * array. So checking a row's box from outside, through setChecked, updates the stored state.
 */
package com.example.wegoal.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.example.wegoal.R;

/**
 * 多选对话框(CustomMultiChoiceDialog)的列表：每行一个带文字的CheckBox(id为chk_selectone)，
 * 勾选状态保存在checked数组中，getCheckedItem()取回
 */
public class CheckAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    private boolean[] checked;

    /**
     * @param checked 每一项的初始状态，为null时全部不选；不改动传入的数组
     */
    public CheckAdapter(Context context, String[] items, boolean[] checked) {
        this.context = context;
        this.items = items;
        // The length always equals items.length, so every position from getView is a valid index;
        // extra entries in the given array are ignored and missing ones stay false.
        this.checked = new boolean[items.length];
        if (checked != null) {
            System.arraycopy(checked, 0, this.checked, 0, Math.min(checked.length, items.length));
        }
    }

    public boolean[] getCheckedItem() {
        // Returns a copy, so callers cannot change the adapter's state through it.
        return checked.clone();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * parent可以为null(全选时直接取每一行的CheckBox来勾选)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckBox checkBox;
        if (convertView == null) {
            checkBox = new CheckBox(context);
            checkBox.setId(R.id.chk_selectone);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            checkBox.setPadding(padding, padding, padding, padding);
            checkBox.setTextColor(0xff212121);
            // 行的点击由列表的OnItemClickListener处理(翻转这个CheckBox)
            checkBox.setFocusable(false);
            checkBox.setClickable(false);
        } else {
            checkBox = (CheckBox) convertView;
        }
        // Removes the old listener before setChecked, so binding a reused view to a new position
        // does not write its state into the old position's slot.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(items[position]);
        checkBox.setChecked(checked[position]);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a real change is stored and refreshed, so setting a box to the value it
                // already has causes no refresh.
                if (checked[position] != isChecked) {
                    checked[position] = isChecked;
                    // 全选勾的是新建的行，刷新显示中的行
                    notifyDataSetChanged();
                }
            }
        });
        return checkBox;
    }
}
