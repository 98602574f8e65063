/*
 * Binds a single-choice list row where the bean's visibility value drives both the selection mark
 * and the name colour.
 */
package com.example.wegoal.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.bean.GeneralBean;
import com.ht.uilib.base.BaseViewHolder;

public class GeneralHolder extends BaseViewHolder<GeneralBean> {
    private TextView generaltext;
    private ImageView generalimg;

    public GeneralHolder() {
        super(R.layout.general_itemlist);

    }

    @Override
    protected void initView() {
        generaltext = (TextView) findViewById(R.id.generaltext);
        generalimg = (ImageView) findViewById(R.id.generalimg);
    }

    @Override
    protected void refreshView(GeneralBean generalBean) {
        generaltext.setText(generalBean.getName());
        generalimg.setVisibility(generalBean.getVisibility());
        // A visible mark pairs with the 0xff39c3a2 text colour, the same value the multi-select
        // holders tint their ticks with; INVISIBLE and GONE both give 0xff212121.
        if(generalBean.getVisibility()==View.VISIBLE){
            generaltext.setTextColor(0xff39c3a2);
        }else{
            generaltext.setTextColor(0xff212121);
        }
    }

}
