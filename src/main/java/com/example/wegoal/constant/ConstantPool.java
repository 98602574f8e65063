package com.example.wegoal.constant;

/**
 * The share platform keys that AppApplication sets and LoginActivity signs in with.
 */
public interface ConstantPool {
    String WX_APP_ID = "YOUR_WX_APP_ID";
    String WX_SECRET = "YOUR_WX_SECRET";

    String QQ_AppID = "YOUR_QQ_APP_ID";
    String QQ_KEY = "YOUR_QQ_APP_KEY";
}
