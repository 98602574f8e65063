/*
 * Loads a bitmap for a URL on a new background thread. It first tries a file under external
 * storage named after the URL's last path segment, then the network, which also writes that file.
 * A shared set of in-flight URLs makes a second request for the same URL return at once while the
 * first is still running. The callback runs on the activity's UI thread and only when a bitmap was
 * obtained, so failures produce no callback.
 */
package com.example.wegoal.ui.home.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * 下载图片 (书的封面): 先找外部存储 cacheDir 下的缓存文件, 没有再从网络下载并保存; 完成后在主线程回调
 */
public class ImageDownloader {
    private final Set<String> mLoading = new HashSet<>();     // 正在下载的地址, 不重复下载

    public void imageDownload(final String url, final ImageView imageView, final String cacheDir,
                              final Activity activity, final OnImageDownload callback) {
        synchronized (mLoading) {
            // add returns false when the URL is already loading; that request is dropped, not
            // queued, so its ImageView gets no callback.
            if (!mLoading.add(url)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url, cacheDir);
                synchronized (mLoading) {
                    // Removed before posting the result, whether load succeeded or not, so a later
                    // request can try again.
                    mLoading.remove(url);
                }
                if (bitmap != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloadSucc(bitmap, url, imageView);
                        }
                    });
                }
            }
        }).start();
    }

    private Bitmap load(String url, String cacheDir) {
        // cacheDir is joined by plain string concatenation, so it needs its own leading slash.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + cacheDir);
        // 以地址中最后一个 "/" 之后的部分作文件名
        File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        // A cached file that fails to decode falls through to a fresh download, which overwrites
        // it.
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            in = conn.getInputStream();
            dir.mkdirs();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Closing before decoding puts all bytes on disk; the later closeQuietly calls on the
            // same stream then do nothing harmful.
            out.close();
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(out);
            // The partial file is deleted so it is not picked up as a cached copy next time.
            file.delete();
            return null;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Swallows close errors so cleanup in catch and finally never replaces the method's result
     * with an exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
