/*
 * Downloads a URL over HTTP with 10-second connect and read timeouts, and returns the body decoded
 * as UTF-8; any status other than 200 becomes an IOException.
 */
package com.example.wegoal.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个文本/XML文件。
 * 文件所在的主机是一个设置: 系统属性 wegoal.files (如 http://127.0.0.1:43210/), 设了时只用所给地址的路径,
 * 主机取自设置 (测试和启动时指向本机); 没设时照所给地址下载.
 */
public class XmlwebData {
    public static final String HOST_PROPERTY = "wegoal.files";

    public static String getData(String url) throws IOException {
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null && !host.trim().isEmpty()) {
            // Trailing slashes on the host are removed before getFile appends the path and query;
            // for example, a host ending in "/" plus "/a/b.xml?x=1" gives the host followed by
            // "/a/b.xml?x=1".
            url = host.trim().replaceAll("/+$", "") + new URL(url).getFile();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + ": " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Disconnect runs whether the read succeeds or throws.
            conn.disconnect();
        }
    }
}
