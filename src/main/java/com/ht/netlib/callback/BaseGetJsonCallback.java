/*
 * Unwraps a code/msg/data envelope: a non-200 code toasts msg and yields null; otherwise data goes
 * to parseRealResponseData.
 */
package com.ht.netlib.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ht.baselib.utils.UIUtils;
import com.ht.netlib.bean.BaseGetBean;
import com.ht.netlib.callback.abs.StringResultCallback;
import com.ht.netlib.utils.NetLogUtils;

public abstract class BaseGetJsonCallback<T> extends StringResultCallback<T> {

    @Override
    protected T parseResponseData(String data) {
        NetLogUtils.error(data);
        // A null or empty body throws before any JSON parsing.
        if (TextUtils.isEmpty(data)) {
            throw new IllegalArgumentException("the server don't have reponse body");
        }
        BaseGetBean result = JSON.parseObject(data, BaseGetBean.class);
        if (result.code != 200) {
            UIUtils.showToast(result.msg);
            return null;
        }
        // Empty data becomes "{}", so subclasses get a parseable object string.
        if (TextUtils.isEmpty(result.data)) {
            result.data = "{}";
        }

        return parseRealResponseData(result.data);

    }

    protected abstract T parseRealResponseData(String data);
}
