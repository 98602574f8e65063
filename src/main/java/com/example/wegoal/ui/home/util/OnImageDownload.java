/*
 * Callback interface that receives a downloaded bitmap together with its URL and the ImageView it
 * is meant for.
 */
package com.example.wegoal.ui.home.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片下载完成的回调 (主线程)
 */
public interface OnImageDownload {
    void onDownloadSucc(Bitmap bitmap, String url, ImageView imageView);
}
