/*
 * Turns BaseObserver's hooks into three abstract callbacks: subscription goes to onStart, each
 * item to onSuccess, and each error is logged, then passed to onError.
 */
package com.tormeno.glt.home.baseRx;

import com.tormeno.glt.home.utils.MyLogger;

import io.reactivex.disposables.Disposable;

public abstract class CommonObserver<T> extends BaseObserver<T> {
    @Override
    public void doOnSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void doOnNext(T data) {
        onSuccess(data);
    }

    /**
     * Completion does nothing here, so subclasses get no callback when the stream ends.
     */
    @Override
    public void doOnComplete(){

    }

    @Override
    public void doOnError(String errorMsg) {
        MyLogger.jLog().i(errorMsg);
        onError(errorMsg);
    }

    public abstract void onStart(Disposable d);

    public abstract void onSuccess(T data);

    public abstract void onError(String msg);
}
