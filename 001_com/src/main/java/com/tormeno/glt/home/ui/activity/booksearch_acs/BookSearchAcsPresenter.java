/*
 * Sends two POST requests to a configurable server through OkGo and reports the results to a
 * BookSearchAcsContract.View. Each request builds a JSON body and posts it to the base URL from
 * SpUtils plus a fixed path. The response text then passes through CheckServiceMessageUtil.check,
 * and the chain is switched by Transform. The view gets the Disposable when the request starts,
 * the checked string on success, and a fixed message on failure. searchBook asks for one page of
 * catalogue entries, and getLibList asks for the items of one catalogue id.
 */
package com.tormeno.glt.home.ui.activity.booksearch_acs;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class BookSearchAcsPresenter extends BasePresenterImpl<BookSearchAcsContract.View> implements
        BookSearchAcsContract.Presenter {
    @Override
    public void searchBook(int page, int row, String ssid, String lx, boolean refresh) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Page", page);
        jsonObject.put("Rows", row);
        // Search fields are sent only for a non-empty ssid, and lx is ignored otherwise;
        // searchBook(1, 20, "", "x", true) posts {"Page":1,"Rows":20}.
        if (!TextUtils.isEmpty(ssid)) {
            jsonObject.put("SearchKey", ssid);
            jsonObject.put("SearchType", lx);
        }

        // The base URL is read on every call, so a changed server setting takes effect on the next
        // request.
        OkGo.<String>post(SpUtils.getAcsBookSearchServer()+"/Home/GetCatalogueList")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) throws Exception {
                        // The string returned by check is exactly what onSuccess receives; an
                        // exception thrown here ends the stream with an error instead.
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // This Disposable is the only handle for cancelling the request.
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getView().searchBook(s, refresh);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // errorMsg is dropped, so the view always receives the same fixed text,
                        // whatever the cause.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void getLibList(String cdid) {
        JSONObject jsonObject = new JSONObject();
        // cdid is sent as is, with no emptiness check, unlike the search key above.
        jsonObject.put("ItemCatalogueID", cdid);

        OkGo.<String>post(SpUtils.getAcsBookSearchServer()+"/Home/GetItemsList")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) throws Exception {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getView().loadLib(s);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Failures here go to loadLibErr rather than onError, so the view can
                        // handle a failed item lookup apart from a failed search.
                        getView().loadLibErr("数据获取失败,请重试");
                    }
                });
    }

    public int getBookItemRes() {
        return R.layout.item_book_search_acs;
    }

    public int getBookItemGcxxRes() {
        return R.layout.item_book_gcxx_acs;
    }
}
