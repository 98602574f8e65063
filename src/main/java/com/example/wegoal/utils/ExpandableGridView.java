/*
 * GridView that measures itself at its full content height by overriding onMeasure.
 */
package com.example.wegoal.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView里的GridView：高度按全部行计算，所有格子一次显示
 */
public class ExpandableGridView extends GridView {

    public ExpandableGridView(Context context) {
        super(context);
    }

    public ExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge limit lets the GridView size itself to all rows. The value is
        // shifted right by two because the top two bits of a MeasureSpec hold the mode, so the
        // full Integer.MAX_VALUE would not fit in the size bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
