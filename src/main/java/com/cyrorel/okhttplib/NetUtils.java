/*
 * Subscribes an observer so the work runs on RxJava's io scheduler and every callback arrives on
 * the Android main thread.
 */
package com.cyrorel.okhttplib;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetUtils {

    /**
     * 在 io 线程发请求，在主线程回调（回调里会操作界面）
     */
    public static <T> void setSubscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
