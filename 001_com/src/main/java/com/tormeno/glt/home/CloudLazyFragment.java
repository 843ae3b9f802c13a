package com.tormeno.glt.home;

import android.os.Bundle;
import android.view.View;

/**
 * Defers view setup and data loading until the fragment first becomes visible.
 */
public abstract class CloudLazyFragment extends CloudBaseFragment {
    boolean isFirstStart = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstStart = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (isFirstStart) {
                isFirstStart = false;
                // Runs at most once per instance. If the hint arrives before the view exists,
                // getView() is null here, and since the flag is already cleared, the load is not
                // retried.
                lazyLoadInitView(getView());
                lazyLoadInitData();
            }
        }
    }

    protected void lazyLoadInitData() {

    }

    /**
     * Left empty on purpose: subclasses put setup in lazyLoadInitView instead.
     */
    @Deprecated
    @Override
    protected void initView(View view) {

    }

    protected abstract void lazyLoadInitView(View view);
}
