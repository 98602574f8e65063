/*
 * Multi-select contact dialog with a live name filter. mList holds every contact, and each
 * ContactInfo carries its own check flag; newmList is the filtered subset the adapter shows.
 * Typing rebuilds newmList through listTo and shows or hides the clear icon. Tapping a row flips
 * that contact's flag in place, so a choice survives later filtering. On OK the indices are taken
 * from the full mList, so they match the caller's list whatever filter is active.
 */
package com.example.wegoal.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.wegoal.R;
import com.example.wegoal.ui.activity.ContactDActivity;
import com.example.wegoal.ui.holder.DialogMultiSelectContactHolder;
import com.ht.uilib.base.BaseAdapter;
import com.ht.uilib.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录联系人的多选对话框，可按姓名筛选。确定时把选中联系人在列表中的序号用","拼接，
 * 写进ContactDActivity.ids (如选中第1和第3个为"0,2")；取消时不改动
 */
public class CenterDialogMultiSelectContact extends Dialog implements View.OnClickListener {
    private ListView general_list;
    private BaseAdapter<ContactInfo> adapter;
    private List<ContactInfo> mList;
    /**
     * Rows shown by the adapter. It holds the same ContactInfo objects as mList, so toggling a row
     * here also changes mList.
     */
    private List<ContactInfo> newmList = new ArrayList<>();
    private EditText edit;
    private ImageView delete;
    private int[] listenedItems;
    private int layoutResID;

    /**
     * @param listenedItems 要监听的条目id(确定R.id.ok、取消R.id.cancel)
     */
    public CenterDialogMultiSelectContact(Context context, int layoutResID, int[] listenedItems, List<ContactInfo> mList) {
        super(context, R.style.dialog_custom);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.mList = mList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        setContentView(layoutResID);
        setCanceledOnTouchOutside(true);
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
        // Starts with every contact, which matches the empty filter.
        newmList.addAll(mList);
        adapter = new BaseAdapter<ContactInfo>(getContext(), newmList) {
            @Override
            protected BaseViewHolder<ContactInfo> getViewHolder(int type, List<ContactInfo> dataList) {
                return new DialogMultiSelectContactHolder();
            }
        };
        general_list = (ListView) findViewById(R.id.general_list);
        general_list.setAdapter(adapter);
        general_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes the filtered list, which can differ from the index in mList while a
                // filter is active.
                ContactInfo contactInfo = newmList.get(i);
                contactInfo.setCheck(!contactInfo.isCheck());
                adapter.notifyDataSetChanged();
            }
        });
        edit = (EditText) findViewById(R.id.edit);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                delete.setVisibility("".equals(text) ? View.GONE : View.VISIBLE);
                listTo(text);
            }
        });
        delete = (ImageView) findViewById(R.id.delete);
        delete.setVisibility(View.GONE);
        delete.setOnClickListener(this);
    }

    /**
     * 只显示姓名中含有筛选文字的联系人，筛选文字为空时全部显示；隐藏的联系人保持勾选状态
     */
    private void listTo(String text) {
        newmList.clear();
        for (ContactInfo contactInfo : mList) {
            // Matching is a case-sensitive substring test; a contact with a null name only shows
            // when the filter is empty. For example, with "Li Lei" and "Han", the filter "Li"
            // leaves only the first.
            if ("".equals(text) || contactInfo.getUserName() != null && contactInfo.getUserName().contains(text)) {
                newmList.add(contactInfo);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                // Clearing the text fires afterTextChanged, which hides this icon and restores the
                // full list.
                edit.setText("");
                break;
            case R.id.ok:
                String ids = "";
                // Walks the full list so that checked contacts hidden by the filter are still
                // included; if none are checked, ids stays "".
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isCheck()) {
                        // Example: checks on positions 1 and 4 give "1", then "1,4".
                        ids = "".equals(ids) ? String.valueOf(i) : ids + "," + i;
                    }
                }
                ContactDActivity.ids = ids;
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
