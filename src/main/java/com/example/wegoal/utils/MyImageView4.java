/*
 * Draws an ImageView's image clipped to the largest circle that fits inside the padded content
 * area. onDraw rebuilds one reused Path on each draw and wraps the normal image drawing in save,
 * clip and restore.
 */
package com.example.wegoal.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁成内切圆显示
 */
public class MyImageView4 extends ImageView {

    /**
     * Reused on every draw so no Path is allocated per frame; it is reset before each use.
     */
    private final Path mPath = new Path();

    public MyImageView4(Context context) {
        super(context);
    }

    public MyImageView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        mPath.reset();
        // Example: a 100x80 view with 10px padding has an 80x60 content box, so the centre is
        // (50,40) and the radius is 30.
        mPath.addCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        // Restore removes the clip, so drawing after onDraw is not limited to the circle.
        canvas.restore();
    }
}
