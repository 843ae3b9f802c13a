/*
 * Fetches one book's details by item ID and hands the response text to the view. OkGo converts the
 * body to a String and wraps it as an Rx observable. The map step passes the whole Response
 * through CheckServiceMessageUtil.check, and whatever that returns is what gets emitted.
 * switchSchedulers is composed in before subscribing. The observer forwards the Disposable to the
 * view at start, the checked string on success, and a fixed message on error.
 */
package com.tormeno.glt.home.ui.activity.usersearch.userbookinfo;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class UserBookInfoPresenter extends BasePresenterImpl<UserBookInfoContract.View> implements UserBookInfoContract.Presenter{

    @Override
    public void loadBookInfo(String ItemID) {
        // The base URL is read from SpUtils on every call, and ItemID becomes the ItemID query
        // parameter.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL()+"micro/dc/Book/GetBookByID?ItemID="+ItemID)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> BeanResponse) throws Exception {
                        // An exception thrown here turns the stream into an error, so the view
                        // gets onError instead of onComplete.
                        return CheckServiceMessageUtil.check(BeanResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable disposable) { getView().onStart(disposable); }

                    @Override
                    public void onSuccess(String s) {
                        getView().onComplete(s);
                    }

                    @Override
                    public void onError(String msg) {
                        // The incoming msg is dropped, so the view always gets the same text,
                        // meaning "data fetch failed, please retry".
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }
}
