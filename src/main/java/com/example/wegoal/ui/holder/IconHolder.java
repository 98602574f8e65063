/*
 * Binds an icon choice row: the bean's icon resource id goes into one image, and the bean's
 * visibility value shows or hides the selection image.
 */
package com.example.wegoal.ui.holder;

import android.widget.ImageView;

import com.example.wegoal.R;
import com.example.wegoal.bean.GeneralBean;
import com.ht.uilib.base.BaseViewHolder;

public class IconHolder extends BaseViewHolder<GeneralBean> {
    private ImageView generaltext;
    private ImageView generalimg;

    public IconHolder() {
        super(R.layout.icon_itemlist);

    }

    @Override
    protected void initView() {
        generaltext = (ImageView) findViewById(R.id.generaltext);
        generalimg = (ImageView) findViewById(R.id.generalimg);
    }

    @Override
    protected void refreshView(GeneralBean generalBean) {
        // generaltext is an ImageView in this holder and takes the icon resource id from getIcon.
        generaltext.setImageResource(generalBean.getIcon());
        generalimg.setVisibility(generalBean.getVisibility());
    }

}
