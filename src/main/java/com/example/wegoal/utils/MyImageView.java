/*
 * Adds loading from a URL to MyImageView4. Each setImageURL call records its URL as the latest
 * request and starts a new thread that fetches and decodes the image, then posts the bitmap to a
 * main-thread handler. The posted task sets the bitmap only if its URL still equals mUrl, so a
 * slower earlier download cannot replace a newer one. A failed download posts nothing.
 */
package com.example.wegoal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用户头像：setImageURL在子线程下载图片，下载成功后在主线程显示(圆形)；失败时保留原来的图片
 */
public class MyImageView extends MyImageView4 {

    /**
     * Bound to the main looper, so the posted work touches the view on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 最后一次请求的地址，较早的请求晚到时不再显示
     */
    private volatile String mUrl;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageURL(final String path) {
        // Set before the thread starts, so a later call replaces it and the earlier result is
        // dropped.
        mUrl = path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(path);
                if (bitmap == null) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: calls for A and then B; if A's download finishes after B's,
                        // this check fails for A and B stays shown.
                        if (path.equals(mUrl)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap download(String path) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(path).openConnection();
            // A 10-second limit each for connecting and for reading; a timeout throws and gives
            // null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // 头像更换后地址不变，不用缓存
            conn.setUseCaches(false);
            // Any status other than 200 gives null, so the current image stays.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, and the caller treats that
                // as a failure.
                return BitmapFactory.decodeStream(in);
            } finally {
                // The stream is closed before the outer finally disconnects.
                in.close();
            }
        } catch (Exception e) {
            // Any URL or network error is turned into null.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
