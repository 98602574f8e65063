/*
 * Reads a whole file from the app's private files directory into a UTF-8 string, and returns an
 * empty string when opening or reading fails.
 */
package com.example.wegoal.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 读取应用私有目录中的文本文件
 */
public class ReadInternet {

    /**
     * @return 文件内容; 文件不存在或读取失败返回 ""
     */
    public static String ReadResult(Context context, String fileName) {
        FileInputStream in = null;
        try {
            in = context.openFileInput(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1, so a file of any length is read in
            // full.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            // in stays null when openFileInput throws, so only a stream that was actually opened
            // gets closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
