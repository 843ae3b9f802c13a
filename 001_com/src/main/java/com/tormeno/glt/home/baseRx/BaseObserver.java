package com.tormeno.glt.home.baseRx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer that hands each event to a do* hook; an error arrives as its message text.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        doOnSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        String msg = e.getMessage();
        doOnError(msg == null ? e.toString() : msg);
    }

    @Override
    public void onComplete() {
        doOnComplete();
    }

    public abstract void doOnSubscribe(Disposable d);

    public abstract void doOnNext(T data);

    public abstract void doOnError(String errorMsg);

    public abstract void doOnComplete();
}
