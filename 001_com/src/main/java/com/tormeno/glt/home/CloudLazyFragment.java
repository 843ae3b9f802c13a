/*
 * Delays a fragment's setup until it is both visible and has a view. Whichever of onViewCreated
 * and setUserVisibleHint first sees both runs lazyLoadInitView and then lazyLoadInitData.
 */
package com.tormeno.glt.home;

import android.os.Bundle;
import android.view.View;

public abstract class CloudLazyFragment extends CloudBaseFragment {
    boolean isFirstStart = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset for each new instance so the first visible view triggers loading.
        isFirstStart = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the case where the visible hint was already true before the view was created.
        if (isFirstStart && getUserVisibleHint()) {
            isFirstStart = false;
            lazyLoadInitView(view);
            lazyLoadInitData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (isFirstStart && getView() != null) {
                isFirstStart = false;
                // Runs at most once per instance. If the hint arrives before the view exists,
                // the load is left to onViewCreated instead.
                lazyLoadInitView(getView());
                lazyLoadInitData();
            }
        }
    }

    protected void lazyLoadInitData() {

    }

    @Deprecated
    @Override
    protected void initView(View view) {

    }

    protected abstract void lazyLoadInitView(View view);
}
