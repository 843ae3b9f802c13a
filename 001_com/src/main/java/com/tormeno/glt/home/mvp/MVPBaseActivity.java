/*
 * Base activity for the MVP screens: onCreate builds the presenter reflectively, attaches this
 * activity as its view and only then runs the parent's onCreate, and onDestroy detaches and drops
 * it. The BaseView getters return widgets and the Disposable list inherited from
 * CloudBaseActivity, and onStart adds each request's Disposable to that list; onComplete and
 * onError do nothing unless overridden.
 */
package com.tormeno.glt.home.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tormeno.glt.home.CloudBaseActivity;
import com.tormeno.glt.home.widget.CustomDialog;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends CloudBaseActivity implements BaseView {
    public T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Index 1 is T among <V, T>, read from the concrete class's direct superclass; if that
        // superclass is not parameterized the cast fails, getInstance returns null and attachView
        // throws NullPointerException.
        mPresenter = getInstance(this, 1);
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    @Override
    public void onStart(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onComplete(String result) {
        // do nothing
    }

    @Override
    public void onError(String msg) {
        // do nothing
    }
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public CustomDialog getCustomDialog() {
        return mCustomDialog;
    }

    @Override
    public LoadingLayout getloadingLayout() {
        return loadingLayout;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }


    @Override
    public List<Disposable> getDisposables() {
        return mDisposables;
    }

    /**
     * Instantiates through the no-argument constructor; its own T shadows the class's.
     */
    public <T> T getInstance(Object o, int i) {
        try {
            return ((Class<T>)((ParameterizedType)o.getClass().getGenericSuperclass()).getActualTypeArguments()[i]).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }
}
