/*
 * Lets a caller give three plain callbacks for replies of type ResultEntity<T>, and creatObserver
 * wraps them in a new RxJava Observer that forwards to this object.
 */
package com.cyrorel.okhttplib;

import com.cyrorel.okhttplib.bean.ResultEntity;

import rx.Observer;

/**
 * 每个请求的回调，调用方匿名实现三个方法
 */
public abstract class MyObserver<T> {

    public abstract void onCompleted();

    public abstract void onError(Throwable e);

    public abstract void onNext(ResultEntity<T> resultEntity);

    /**
     * 转成 rx 的 Observer，把三个回调转给本对象
     */
    public Observer<ResultEntity<T>> creatObserver() {
        return new Observer<ResultEntity<T>>() {
            @Override
            public void onCompleted() {
                // MyObserver.this is needed; a bare onCompleted() here would call the anonymous
                // Observer's own method and recurse forever, and the same holds for the other two
                // callbacks.
                MyObserver.this.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                MyObserver.this.onError(e);
            }

            @Override
            public void onNext(ResultEntity<T> resultEntity) {
                MyObserver.this.onNext(resultEntity);
            }
        };
    }
}
