/*
 * Sends the two statistics GET requests to the stored base URL, each with the period as the
 * searchType parameter. Both responses are read as strings, passed through
 * CheckServiceMessageUtil.check, moved onto the schedulers Transform.switchSchedulers chooses, and
 * delivered to the attached view. Real-time data goes to the view unparsed, while chart data is
 * parsed here first. Any failure reaches the view as one fixed message, not the underlying error
 * text.
 */
package com.tormeno.glt.home.ui.activity.counter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

public class CounterPresenter extends BasePresenterImpl<CounterContract.View> implements CounterContract.Presenter {

    @Override
    public void GetRealTimeDataStatistics(String SearchType) {
        // The raw response string goes to onComplete, where the fragment parses TotayInfoBean and
        // handles the error flag itself.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/datacube/getrealtimedatastatistics")
                .params("searchType", SearchType)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())//调度
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().onComplete(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The error detail is discarded and the view always gets the same retry
                        // message, which the fragment shows as a toast before queuing the next
                        // poll.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void GetDataStatisticsChart(String SearchType) {
        // Same pipeline as the real-time request, but results go to the loadLine callbacks, which
        // do not dismiss the progress dialog.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/datacube/getdatastatisticschart")
                .params("searchType", SearchType)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())//调度
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().loadLineStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // An iserror response is reported through loadLineError with the server's
                        // message, and the chart is left as it was.
                        CounterLineBean lineBean = new MyGson().fromJson(response, CounterLineBean.class);
                        if (lineBean.isIserror()) {
                            getView().loadLineError(lineBean.getErrormsg());
                            return;
                        }
                        getView().loadLine(lineBean.getData());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().loadLineError("数据获取失败,请重试");
                    }
                });
    }
}
