/*
 * Draws a header image scaled to the view's width and shifts it vertically by the row's relative
 * position in its list. setTraPercent stores that position and an offset and switches to matrix
 * scaling; onDraw then rebuilds the matrix from the current sizes before each draw. Until
 * setTraPercent is called, the scale type set in layout or code applies and no matrix is built.
 */
package com.example.wegoal.ui.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 首页月份标题的背景图(视差)：图片按宽度缩放，比行高出的部分随行在列表中的位置上下平移。
 * 行在列表顶部时显示图片的上端，在底部时显示下端
 */
public class CanTraImageView extends ImageView {

    private final Matrix mMatrix = new Matrix();
    /**
     * 行在列表中的位置(0~1)和额外的平移
     */
    private float mPercent;
    private int mOffset;

    public CanTraImageView(Context context) {
        super(context);
    }

    public CanTraImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanTraImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param itemTop      行在列表中的top
     * @param parentHeight 列表的高度
     * @param offset       额外的平移(px)
     */
    public void setTraPercent(int itemTop, int parentHeight, int offset) {
        // Skipping a zero or negative height avoids dividing by it; the previous percent is kept.
        if (parentHeight <= 0) {
            return;
        }
        // For example, itemTop 300 in a 1200-high list gives 0.25; a negative top clamps to 0 and
        // one below the list clamps to 1.
        mPercent = Math.max(0f, Math.min(1f, (float) itemTop / parentHeight));
        mOffset = offset;
        setScaleType(ScaleType.MATRIX);
        invalidate();
    }

    /**
     * 画之前按当前的大小和图片算出矩阵(换了图片或大小变了也对)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (getScaleType() == ScaleType.MATRIX && drawable != null && getWidth() > 0 && drawable.getIntrinsicWidth() > 0) {
            float scale = (float) getWidth() / drawable.getIntrinsicWidth();
            // Worked case: view 1080×300 and image 540×400 give scale 2, a scaled height of 800
            // and extra 500, so at 0.25 the image moves up 125 px plus the offset. An image no
            // taller than the view moves only by the offset.
            float extra = drawable.getIntrinsicHeight() * scale - getHeight();
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate(0, extra > 0 ? -extra * mPercent + mOffset : mOffset);
            // 矩阵没变时不会再次重画
            setImageMatrix(mMatrix);
        }
        super.onDraw(canvas);
    }
}
