/*
 * Keeps its view through a WeakReference and an RxJava 1 CompositeSubscription, both made in
 * attachView. detachView unsubscribes the composite and drops the reference, so getView returns
 * null before attach, after detach, or once the view has been collected; callers must check for
 * null.
 */
package com.tormeno.glt.home.mvp;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import rx.subscriptions.CompositeSubscription;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V>{
    protected CompositeSubscription mCompositeSubscription;
    public Reference<V> mViewRef;

    @Override
    public void attachView(V view) {
        mCompositeSubscription = new CompositeSubscription();
        mViewRef = new WeakReference<V>(view);
    }

    public V getView(){
        return mViewRef == null ? null : mViewRef.get();
    }

    @Override
    public void detachView() {
        if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()){
            mCompositeSubscription.unsubscribe();
        }
        if (mViewRef != null){
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
