/*
 * Draws a circular progress ring: a full background circle, a coloured arc covering the percentage
 * clockwise from the top, and the percentage text centred inside. The setters store or clamp
 * values and call invalidate. onDraw recomputes the ring's square bounds from the current size on
 * every draw.
 */
package com.example.wegoal.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 统计的圆环进度：灰色底环上画出完成的百分比，中间写"N%"
 */
public class TongjiProgressBar_tj extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;
    private int mCricleColor = 0xff39c3a2;
    /**
     * Default background ring colour; setCricleColor replaces it with a faded copy of the ring
     * colour.
     */
    private int mBackColor = 0xffe0e0e0;

    public TongjiProgressBar_tj(Context context) {
        this(context, null);
    }

    public TongjiProgressBar_tj(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width and the default text size are given in dp and converted to pixels with
        // the screen density.
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4 * density);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setColor(Color.BLACK);
    }

    /**
     * @param progress 百分比，超出0~100时取边界值
     */
    public void setProgress(int progress) {
        // Example: 130 becomes 100, and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * @param size 文字大小(px)
     */
    public void setTextSize(int size) {
        mTextPaint.setTextSize(size);
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /**
     * 进度圆环的颜色；底环用它的半透明色
     */
    public void setCricleColor(int color) {
        mCricleColor = color;
        // Keeps the RGB bits and sets alpha to 0x40, about a quarter opacity; for example,
        // 0xff39c3a2 gives 0x4039c3a2.
        mBackColor = (color & 0x00ffffff) | 0x40000000;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width so the whole stroke stays inside the square
        // centred in the view.
        float half = mRingPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        mOval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        mRingPaint.setColor(mBackColor);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(mCricleColor);
        // 从12点方向顺时针画
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mRingPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moving the baseline by minus half of ascent plus descent centres the text vertically.
        canvas.drawText(mProgress + "%", getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
