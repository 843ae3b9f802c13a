/*
 * Makes the network requests for the search screen: the search source address, the category list
 * and paged search results. Each raw reply passes through CheckServiceMessageUtil.check before the
 * view sees it. The address from getChineseOnlineUrl is kept in url, and openSearch reports an
 * error instead of requesting until it is set. Every request is a String GET through OkGo adapted
 * to an RxJava observable, moved across threads by Transform.switchSchedulers, and answered
 * through a CommonObserver that calls the view.
 */
package com.tormeno.glt.home.ui.activity.onlineresourcesearch;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class OnlineResourceSearchPresenter extends BasePresenterImpl<OnlineResourceSearchContract.View> implements OnlineResourceSearchContract.Presenter {

    /**
     * The search endpoint, taken from getChineseOnlineUrl. It stays null until that request
     * succeeds.
     */
    private String url;

    /**
     * The type must be a tab label for a keyword to be sent; each label maps to one parameter
     * carrying the keyword, or "" when none was typed. Any other type, such as the "" used for the
     * first search, adds no keyword parameter.
     */
    @Override
    public void openSearch(int pageIndex, String searchKey, String classify, String type) {
        if (TextUtils.isEmpty(url)) {
            getView().onError("获取地址失败");
            return;
        }

        HttpParams httpParams = new HttpParams();
        switch (type) {
            case "全部":
                httpParams.put("keyword", TextUtils.isEmpty(searchKey) ? "" : searchKey);
                break;

            case "书名":
                httpParams.put("vo.bookName", TextUtils.isEmpty(searchKey) ? "" : searchKey);
                break;

            case "作者":
                httpParams.put("vo.bookAuthor", TextUtils.isEmpty(searchKey) ? "" : searchKey);
                break;

            case "出版社":
                httpParams.put("vo.bookPublisher", TextUtils.isEmpty(searchKey) ? "" : searchKey);
                break;

            case "ISBN":
                httpParams.put("vo.bookIsbn", TextUtils.isEmpty(searchKey) ? "" : searchKey);
                break;

        }
        // The type parameter is added only for a non-empty category, so unfiltered searches carry
        // no type at all.
        if (!TextUtils.isEmpty(classify)) {
            httpParams.put("type", classify);
        }
        // For example, the author tab with keyword K on page 2 sends vo.bookAuthor=K,
        // currentPage=2 and pageSize=30. The activity relies on this 30 to decide whether another
        // page exists.
        httpParams.put("currentPage", pageIndex);
        httpParams.put("pageSize",30);

        OkGo.<String>get(url)
                .params(httpParams)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> response) {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    // The loading dialog opens on subscribe. The view's onComplete closes it on
                    // success, and onError below closes it on failure.
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                        getView().getCustomDialog().show();
                    }


                    @Override
                    public void onSuccess(String result) {
                        getView().onComplete(result);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The observer's own message is replaced by a fixed retry prompt.
                        getView().onError("数据获取失败,请重试");
                        getView().getCustomDialog().dismiss();
                    }
                });

    }

    /**
     * Only data.chi from the category reply reaches the view. A reply with success false shows its
     * msg instead.
     */
    @Override
    public void getClassify() {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/library/mobile/config/classify")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> response) {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String result) {
                        ClassifyBean classifyBean = new MyGson().fromJson(result, ClassifyBean.class);
                        if (classifyBean.isSuccess()) {
                            getView().getClassifyResult(classifyBean.getData().getChi());
                        } else {
                            getView().onError(classifyBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * url is stored before openSearch is called, because openSearch rejects an empty url. The
     * first search passes empty keyword, category and type, so it asks for page 1 with only the
     * paging parameters.
     */
    @Override
    public void getChineseOnlineUrl() {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/config/getzwzxurl")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> response) {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String result) {
                        UrlConfigBean urlConfigBean = new MyGson().fromJson(result, UrlConfigBean.class);
                        if (urlConfigBean.isSuccess()) {
                            url = urlConfigBean.getData().getZwzxApi();
                            openSearch(1, "", "", "");
                        } else {
                            getView().onError(urlConfigBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }
}
