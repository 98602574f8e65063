/*
 * A RecyclerView that turns off nested scrolling and measures with an unbounded height, so its
 * height covers every row and the enclosing scroll view does the scrolling.
 */
package com.example.wegoal.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 放在ScrollView里的RecyclerView：不自己滚动，高度按全部行计算，由外层ScrollView滚动
 */
public class RecyclerViewForScrollView extends RecyclerView {

    public RecyclerViewForScrollView(Context context) {
        this(context, null);
    }

    public RecyclerViewForScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, leaving the top two bits
        // for the AT_MOST mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
