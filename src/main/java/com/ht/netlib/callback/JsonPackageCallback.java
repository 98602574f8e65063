/*
 * Parses the envelope's data string into T with fastjson.
 */
package com.ht.netlib.callback;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonPackageCallback<T> extends BaseGetJsonCallback<T> {

    @Override
    protected T parseRealResponseData(String data) {
        // Same lookup as JsonCallback: the direct subclass must name T concretely.
        Type type=((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JSON.parseObject(data,type);
    }
}
