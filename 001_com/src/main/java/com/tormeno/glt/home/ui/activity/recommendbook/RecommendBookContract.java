/*
 * Declares the view callbacks for per-book holdings results and the presenter call that starts
 * loading recommendations.
 */
package com.tormeno.glt.home.ui.activity.recommendbook;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class RecommendBookContract {

    interface View extends BaseView {
        void loadLib(String string,int index);
        void loadLibErr(String string);
    }

    interface Presenter extends BasePresenter<View> {
        void GetRecommendBook();

    }
}
