/*
 * Fetches book-reservation lookup data over HTTP GET and hands each result to the bound view.
 * Every request follows the same chain: the body is read as a String, passed through
 * CheckServiceMessageUtil.check and Transform.switchSchedulers, then delivered to the view through
 * a CommonObserver. loadType nests its second request inside the first one's success handler so
 * that both strings reach the view together, while searchBook and getLibList make one request
 * each. Each request's Disposable is handed to getView().onStart, so the view holds it.
 */
package com.tormeno.glt.home.ui.activity.bookreservation;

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

public class BookReservationPresenter extends BasePresenterImpl<BookReservationContract.View> implements BookReservationContract.Presenter {

    /**
     * Runs two requests in sequence: the branch-library list, then, only after that succeeds, the
     * search-type list. types[0] holds the first body and types[1] the second, and onComplete sees
     * the array only after both are filled. If either request fails, onError gets the same message
     * and onComplete is never called.
     */
    @Override
    public void loadType() {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/organization/getorganizationbranchliblist").converter(new StringConvert()).adapt(new ObservableResponse<String>()).map(new Function<Response<String>, String>() {
            @Override
            public String apply(Response<String> stringResponse) {
                // Whatever check returns here is the response string that onSuccess receives.
                return CheckServiceMessageUtil.check(stringResponse);
            }
        }).compose(Transform.<String>switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            public void onStart(Disposable disposable) {
                getView().onStart(disposable);
            }

            @Override
            public void onSuccess(final String response) {
                // Sized for exactly the two results; the inner observer fills slot 1 from inside
                // this callback, so both observers share the one array.
                String[] types = new String[2];
                types[0] = response;
                OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemsCatalogue/getitemssearchtypes").converter(new StringConvert()).adapt(new ObservableResponse<String>()).map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                }).compose(Transform.<String>switchSchedulers()).subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // The second request reports its own Disposable, so for loadType the view
                        // receives two onStart calls, one per request.
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        types[1] = response;
                        getView().onComplete(types);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                getView().onError("数据获取失败,请重试");
            }
        });
    }

    /**
     * Requests one page of catalogue items, sending Page, Rows, SearchKey, SearchType and LibCode
     * as the query parameters page, rows, searchKey, searchType and branchLibID. first is not
     * sent; it is handed back unchanged with the result so the view can tell which kind of load
     * this response answers.
     */
    @Override
    public void searchBook(int Page, int Rows, String SearchKey, String SearchType, String LibCode, final boolean first) {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemsCatalogue/getitemscataloguelist")
                .params("page", Page)
                .params("rows", Rows)
                .params("searchKey", SearchKey)
                .params("searchType", SearchType)
                .params("branchLibID", LibCode)
                .converter(new StringConvert()).adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().searchBook(response, first);

                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * Loads the holdings for one catalogue entry, with ItemID appended as-is into the query string
     * as itemCatalogueID.
     */
    @Override
    public void getLibList(String ItemID) {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemsCatalogue/getitemscollectionlistbycatalogueid?itemCatalogueID=" + ItemID)
                .converter(new StringConvert()).adapt(new ObservableResponse<String>()).map(new Function<Response<String>, String>() {
            @Override
            public String apply(Response<String> stringResponse) {
                return CheckServiceMessageUtil.check(stringResponse);
            }
        }).compose(Transform.<String>switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            public void onStart(Disposable disposable) {
                getView().onStart(disposable);
            }

            @Override
            public void onSuccess(String response) {
                getView().loadLib(response);
            }

            @Override
            public void onError(String errorMsg) {
                // Failures here go to loadLibErr rather than onError, so the view can handle them
                // apart from the other requests.
                getView().loadLibErr("数据获取失败,请重试");
            }
        });
    }
}
