/*
 * Sets a drawable resource on an ImageView directly; the Context parameter is not used here.
 */
package com.ht.imglib;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载
 */
public class ImgManager {

    public static void display(Context context, int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    /**
     * 保持ImageView的MATRIX缩放方式
     */
    public static void displayMatrix(Context context, int resId, ImageView imageView) {
        // The scale type is set before the image so the new drawable is shown with MATRIX scaling.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageResource(resId);
    }
}
