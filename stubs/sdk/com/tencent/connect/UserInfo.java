// Stand-in for the Tencent QQ SDK's user info request (com.tencent.connect.UserInfo), which no
// registry serves: answers with the identity handed to Tencent.setIdentity when the token is its
// openid, otherwise onCancel().
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject identity = Tencent.getIdentity();
        boolean same = identity != null && identity.optString("openid").equals(token.getOpenId());
        Tencent.answer(same ? identity : null, listener);
    }
}
