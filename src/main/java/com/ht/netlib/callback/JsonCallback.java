/*
 * Parses the whole response body into T with fastjson.
 */
package com.ht.netlib.callback;

import com.alibaba.fastjson.JSON;
import com.ht.netlib.callback.abs.StringResultCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * response为默认解析
 * @param <T>
 */
public abstract class JsonCallback<T> extends StringResultCallback<T>
{

    @Override
    protected T parseResponseData(String data)
    {
        // T comes from the direct superclass's generic signature, so a subclass must name it
        // concretely, as in extends JsonCallback<UserBean>.
        Type type = ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JSON.parseObject(data,type);
    }
}
