/*
 * Fetches book-search data from the personal base URL that SpUtils returns and hands the results
 * to the attached view. Every request follows the same chain: a GET converted to a string, mapped
 * through CheckServiceMessageUtil.check, composed with Transform.switchSchedulers, then observed
 * by a CommonObserver whose onStart passes the Disposable to the view. loadType runs two requests
 * in sequence and delivers both results together, while searchBook and getLibList each run one.
 * The two layout helpers pick row layouts from the stored style value.
 */
package com.tormeno.glt.home.ui.activity.booksearch;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class BookSearchPresenter extends BasePresenterImpl<BookSearchContract.View> implements BookSearchContract.Presenter {

    @Override
    public void loadType() {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/organization/getorganizationbranchliblist")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        // Whatever string check returns is what onSuccess receives as Data;
                        // nothing after this step sees the raw Response.
                        return CheckServiceMessageUtil.check(response);//数据初步校验
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Called once per request, so a loadType that runs to completion calls the
                        // view's onStart twice, once with each request's Disposable.
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String Data) {
                        // [0] branch libraries, [1] search types (filled in by the second request)
                        final String[] types = {Data, null};
                        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemsCatalogue/getitemssearchtypes")
                                .converter(new StringConvert())
                                .adapt(new ObservableResponse<String>())
                                .map(new Function<Response<String>, String>() {
                                    @Override
                                    public String apply(Response<String> response) {
                                        return CheckServiceMessageUtil.check(response);//数据初步校验
                                    }
                                })
                                .compose(Transform.<String>switchSchedulers())
                                .subscribe(new CommonObserver<String>() {
                                    @Override
                                    public void onStart(Disposable d) {
                                        getView().onStart(d);
                                    }

                                    @Override
                                    public void onSuccess(String Data) {
                                        types[1] = Data;
                                        // The view receives both strings only here, after the
                                        // second request succeeds. If that request fails, onError
                                        // is called instead and the branch-library result held in
                                        // types[0] is discarded.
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
                        // The observer's errorMsg is not passed on; the view always gets the same
                        // fixed retry text.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }


    @Override
    public void searchBook(int Page, int Rows, String SearchKey, String SearchType, String LibCode, final boolean first) {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemsCatalogue/getitemscataloguelist")
                .params("page", Page)
                .params("rows", Rows)
                .params("searchKey", SearchKey)
                .params("searchType", SearchType)
                .params("branchLibID", LibCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        return CheckServiceMessageUtil.check(response);//数据初步校验
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String Data) {
                        getView().searchBook(Data, first);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void getLibList(String ItemID) {
        // ItemID is concatenated into the URL as the itemCatalogueID query value instead of being
        // added with params, so it goes out exactly as given.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemsCatalogue/getitemscollectionlistbycatalogueid?itemCatalogueID=" + ItemID)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        return CheckServiceMessageUtil.check(response);//数据初步校验
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String Data) {
                        getView().loadLib(Data);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Failures here go to loadLibErr rather than onError, so the view can tell
                        // a failed lookup here apart from a failed search or type load.
                        getView().loadLibErr("数据获取失败,请重试");
                    }
                });
    }

    public int getBookItemRes() {
        // A stored style of 1 selects item_book_search; any other value, including 0, selects
        // child_item_book_search.
        return SpUtils.getStyle()==1?R.layout.item_book_search:R.layout.child_item_book_search;
    }

    public int getBookItemGcxxRes() {
        // Same rule as getBookItemRes: style 1 gives item_book_gcxx, and any other value gives
        // child_item_book_gcxx.
        return SpUtils.getStyle()==1?R.layout.item_book_gcxx:R.layout.child_item_book_gcxx;
    }
}
