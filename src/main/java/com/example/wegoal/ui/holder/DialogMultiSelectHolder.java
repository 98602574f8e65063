/*
 * Binds a GeneralBean row in a multi-select dialog. It makes the whole row visible, shows the name
 * and a tick tinted 0xff39c3a2 for checked items, and shows a location text with its icon only
 * when the bean has a non-empty location name.
 */
package com.example.wegoal.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.bean.GeneralBean;
import com.ht.uilib.base.BaseViewHolder;

public class DialogMultiSelectHolder extends BaseViewHolder<GeneralBean> {
    private TextView generaltext, add_text;
    private ImageView generalimg, add_img;

    public DialogMultiSelectHolder() {
        super(R.layout.multiselect_itemlist);

    }

    @Override
    protected void initView() {
        generaltext = (TextView) findViewById(R.id.generaltext);
        add_text = (TextView) findViewById(R.id.add_text);
        add_img = (ImageView) findViewById(R.id.add_img);
        generalimg = (ImageView) findViewById(R.id.generalimg);
    }

    @Override
    protected void refreshView(GeneralBean generalBean) {
        // Sets the root view visible on every bind, whatever its state before.
        getRootView().setVisibility(View.VISIBLE);
        generaltext.setText(generalBean.getName());
        if (generalBean.isCheck()) {
            generalimg.setVisibility(View.VISIBLE);
            generalimg.setImageResource(R.mipmap.tickgreen);
            generalimg.setColorFilter(0xff39c3a2);
        } else {
            generalimg.setVisibility(View.GONE);
        }
        // Only the exact empty string hides the location pair; a null location name fails this
        // check and shows the icon with setText(null), which leaves the text empty.
        if ("".equals(generalBean.getLocationName())) {
            add_text.setVisibility(View.GONE);
            add_img.setVisibility(View.GONE);
        } else {
            add_text.setText(generalBean.getLocationName());
            add_text.setVisibility(View.VISIBLE);
            add_img.setVisibility(View.VISIBLE);
        }
    }

}
