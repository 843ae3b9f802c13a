/*
 * Shows the feedback layout with a title taken from MyApp.CurrentFeatures; it implements the
 * request callbacks from BaseView, but they do nothing.
 */
package com.tormeno.glt.home.ui.activity.feedback;

import android.view.View;

import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseFragment;

import io.reactivex.disposables.Disposable;

public class FeedBackFragment extends MVPBaseFragment<FeedBackContract.View, FeedBackPresenter> implements FeedBackContract.View{
    @Override
    protected int getContentRes() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(View view) {
        initTitle(MyApp.CurrentFeatures);
    }

    /**
     * Left empty, so this screen shows no loading, result or error state.
     */
    @Override
    public void onStart(Disposable d) {

    }

    @Override
    public void onComplete(String data) {

    }

    @Override
    public void onError(String  errorMsg) {

    }
}
