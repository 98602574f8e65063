/*
 * Keeps the selected bitmaps in one mutable static list, shared process-wide.
 */
package com.example.wegoal.photo.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择照片时已选中的图片
 */
public class Bimp {
    public static List<Bitmap> tempSelectBitmap = new ArrayList<>();
}
