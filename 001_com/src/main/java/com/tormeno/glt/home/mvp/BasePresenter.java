/*
 * Contract for presenters that bind to and release a BaseView.
 */
package com.tormeno.glt.home.mvp;

public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
