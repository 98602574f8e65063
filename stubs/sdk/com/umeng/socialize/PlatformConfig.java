// Stand-in for Umeng share's PlatformConfig (com.umeng.socialize), which no registry serves.
// Setting the keys does nothing here (it runs before any Context exists).
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
