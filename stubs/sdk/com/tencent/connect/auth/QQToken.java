// Stand-in for the Tencent QQ SDK's token (com.tencent.connect.auth.QQToken): the signed-in openid.
package com.tencent.connect.auth;

public class QQToken {

    private final String openId;

    public QQToken(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
