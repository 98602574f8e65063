/*
 * Base for callbacks that turn a response string into a typed T.
 */
package com.ht.netlib.callback.abs;

/**
 * 收到字符串形式的响应体, 由子类转换成结果
 */
public abstract class StringResultCallback<T> {

    protected abstract T parseResponseData(String data);
}
