/*
 * Horizontal title bar holding one left image button, 48 dp square and centred vertically.
 */
package com.ht.uilib.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * BaseActivity的标题栏: 左侧返回按钮.
 */
public class TitleBarView extends LinearLayout {

    private final ImageView mLeftBtn;

    public TitleBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // dp to pixels: at a density of 2.0 the button is 96 px square.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        mLeftBtn = new ImageView(context);
        mLeftBtn.setScaleType(ImageView.ScaleType.CENTER);
        addView(mLeftBtn, new LayoutParams(size, size));
    }

    public TitleBarView setLeftBtnIcon(int resId) {
        mLeftBtn.setImageResource(resId);
        // Returns the bar so calls can be chained.
        return this;
    }

    public ImageView getLeftBtn() {
        return mLeftBtn;
    }
}
