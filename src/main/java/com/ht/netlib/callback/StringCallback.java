/*
 * Passes the response body through unparsed, so the result is the raw String.
 */
package com.ht.netlib.callback;

import com.ht.netlib.callback.abs.StringResultCallback;

/**
 * 直接返回json数据，不做解析
 */
public abstract class StringCallback extends StringResultCallback<String> {
    @Override
    protected String parseResponseData(String data) {
        return data;
    }


}
