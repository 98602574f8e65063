/*
 * Binds a contact row in a multi-select dialog, using the same multiselect_itemlist layout as
 * DialogMultiSelectHolder but with a ContactInfo bean. It shows the user name and a tick tinted
 * 0xff39c3a2 when the contact is checked, and always hides the location text and icon.
 */
package com.example.wegoal.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.utils.ContactInfo;
import com.ht.uilib.base.BaseViewHolder;

public class DialogMultiSelectContactHolder extends BaseViewHolder<ContactInfo> {
    private TextView generaltext,add_text;
    private ImageView generalimg,add_img;

    public DialogMultiSelectContactHolder() {
        super(R.layout.multiselect_itemlist);

    }

    @Override
    protected void initView() {
        generaltext = (TextView) findViewById(R.id.generaltext);
        add_text=(TextView) findViewById(R.id.add_text);
        add_img= (ImageView) findViewById(R.id.add_img);
        generalimg = (ImageView) findViewById(R.id.generalimg);
    }

    @Override
    protected void refreshView(ContactInfo generalBean) {
        generaltext.setText(generalBean.getUserName());
        // The check flag alone drives the tick; unchecked rows hide it with GONE.
        if(generalBean.isCheck()){
            generalimg.setVisibility(View.VISIBLE);
            generalimg.setImageResource(R.mipmap.tickgreen);
            generalimg.setColorFilter(0xff39c3a2);
        }else {
            generalimg.setVisibility(View.GONE);
        }
        // ContactInfo rows never show the location part of the shared layout.
        add_text.setVisibility(View.GONE);
        add_img.setVisibility(View.GONE);
    }

}
