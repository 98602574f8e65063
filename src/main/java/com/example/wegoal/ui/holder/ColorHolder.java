/*
 * Binds one colour choice row: the name text, a swatch image tinted with the bean's colour, and a
 * second image whose visibility the bean supplies.
 */
package com.example.wegoal.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.bean.ColorBean;
import com.ht.uilib.base.BaseViewHolder;

public class ColorHolder extends BaseViewHolder<ColorBean> {
    private TextView colortext;
    private ImageView colorimg,color_img;
    public ColorHolder() {
        super(R.layout.general_itemcolorlist);
    }

    @Override
    protected void initView() {
        colortext = (TextView) findViewById(R.id.colortext);
        colorimg = (ImageView) findViewById(R.id.colorimg);
        color_img=(ImageView) findViewById(R.id.color_img);

    }

    @Override
    protected void refreshView(ColorBean ColorBean) {
        colortext.setText(ColorBean.getName());
        // setColorFilter(int) tints the swatch with the ARGB value from the bean, so one drawable
        // serves every colour.
        colorimg.setColorFilter(ColorBean.getColor());
        color_img.setVisibility(ColorBean.getVisibility());
    }
}
