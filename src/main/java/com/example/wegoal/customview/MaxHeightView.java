/*
 * A FrameLayout whose measured height is capped at android:maxHeight from the layout, or at half
 * the screen height in pixels when that attribute is absent.
 */
package com.example.wegoal.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 有最大高度的FrameLayout：内容超过时只占最大高度(里面的列表自己滚动)。
 * 最大高度取布局里的android:maxHeight，没写时为屏幕高度的一半
 */
public class MaxHeightView extends FrameLayout {

    private int maxHeight;

    public MaxHeightView(Context context) {
        this(context, null);
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute array has one entry, so the value sits at index 0.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        maxHeight = a.getDimensionPixelSize(0, context.getResources().getDisplayMetrics().heightPixels / 2);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // Caps the height when the parent sets no limit or allows more than maxHeight. EXACTLY
        // stays exact; otherwise AT_MOST lets shorter content shrink, so parent AT_MOST 2000 with
        // max 800 becomes AT_MOST 800.
        if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                    mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
