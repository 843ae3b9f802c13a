/*
 * Callback for an asynchronous load: start with its Disposable, typed result, or error.
 */
package com.tormeno.glt.home.mvp;

import io.reactivex.disposables.Disposable;

/**
 * 数据返回数据回调
 */

public interface OnLoadDataListener<T> {
    void onStart(Disposable disposable);

    void onComplete(T t);

    void onError(String error);

}
