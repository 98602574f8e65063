/*
 * Holds app-wide settings as mutable static fields and derives from them the download address of
 * the upgrade archive.
 */
package com.example.wegoal.setting;

/**
 * @ClassName:ConfigSet
 * @Description:全局变量
 */
public class ConfigSet {
    // 更新服务器根地址,末尾不需要斜杠/
    public static String serverip = "updates.example";
    // APK升级地址
    public static String apk_url = "update2/ApkUpdate.xml";
    public static String appName = "wegoal";
    // 软件版本
    public static float version = 0;

    // APK本地存储路径
    public static String appPath = "";
    // 包名
    public static String packageName = "wegoal";

    public static String getApk_url() {
        String url = serverip + "/" + apk_url;
        //将\替换为/
        while (url.indexOf("\\") >= 0) {
            url = url.replace("\\", "/");
        }
        //将//替换为/
        while (url.indexOf("//") >= 0) {
            url = url.replace("//", "/");
        }
        //在前面补全http://
        String httpurl = "http://" + url;
        // Cuts everything after the last slash: with apk_url "update2/ApkUpdate.xml" the XML file
        // name is dropped, the update2 directory stays, and wegoal.zip is appended.
        String path = httpurl.substring(0, httpurl.lastIndexOf("/") + 1);
        return path + "wegoal.zip";
    }
}
