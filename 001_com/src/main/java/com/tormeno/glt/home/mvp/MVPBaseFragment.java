/*
 * The fragment itself serves as the presenter's view. It hands the presenter the dialog, loading
 * layout, swipe layout and disposables list it inherits, and it collects each subscription passed
 * to onStart alongside the others. The presenter lives from the first onAttach to onDestroy.
 */
package com.tormeno.glt.home.mvp;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tormeno.glt.home.CloudBaseFragment;
import com.tormeno.glt.home.widget.CustomDialog;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * The fragment twin of MVPBaseActivity: the presenter type T is created by reflection from the
 * second type argument and attached when the fragment is attached.
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends CloudBaseFragment implements BaseView {
    public T mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A later attach keeps the existing presenter instead of building a second one.
        if (mPresenter == null) {
            mPresenter = getInstance(this, 1);
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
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
     * Reads only the direct superclass's type arguments. For F extends MVPBaseFragment<FView,
     * FPresenter>, index 1 gives FPresenter, which is built by its no-argument constructor.
     * Returns null if the superclass has no type arguments or construction fails.
     */
    public <P> P getInstance(Object o, int i) {
        try {
            return ((Class<P>) ((ParameterizedType) o.getClass().getGenericSuperclass()).getActualTypeArguments()[i]).newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }
}
