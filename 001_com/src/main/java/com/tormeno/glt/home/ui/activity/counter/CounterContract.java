/*
 * Pairs the two period-based requests with the view callbacks that receive them; chart results
 * come back through the loadLine methods, while real-time results use the onStart, onComplete and
 * onError callbacks inherited from BaseView.
 */
package com.tormeno.glt.home.ui.activity.counter;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import io.reactivex.disposables.Disposable;

public class CounterContract {

    interface Presenter extends BasePresenter<View> {

        void GetRealTimeDataStatistics(String type);

        void GetDataStatisticsChart(String type);
    }

    interface View extends BaseView {
        void loadLineStart(Disposable disposable);

        void loadLine(CounterLineBean.DataBean data);

        void loadLineError(String s);
    }
}
