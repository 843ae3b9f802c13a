/*
 * Requests the full app list and the banner list from the personal base URL and hands each result
 * to the app list view. It also picks item layouts by the stored style. Both requests share one
 * pipeline: an OkGo GET, CheckServiceMessageUtil.check on the raw response,
 * Transform.switchSchedulers, and a CommonObserver that gives the disposable to the view's
 * onStart.
 */
package com.tormeno.glt.home.ui.activity.applist;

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

public class AppListPresenter extends BasePresenterImpl<AppListContract.View>
        implements AppListContract.Presenter {
    @Override
    public void loadAllApp() {
        // The device id is appended to the query string directly rather than added through params.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/app/GetAllAppList?Code="
                + SpUtils.getAndroidDeviceId())
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getView().onComplete(s);
                    }

                    @Override
                    public void onError(String str) {
                        // Any failure reaches the view as one fixed message, whatever the observer
                        // reported.
                        getView().onError("数据获取失败,请重试");

                    }
                });

    }

    @Override
    public void loadBanner() {
        // The banner list request sends no query parameters.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/banner/GetBannerList")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        // This also calls the view's onStart, so the banner request adds its
                        // disposable and sets the Loading state just as the app list request does.
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getView().loadBanner(s);
                    }

                    @Override
                    public void onError(String str) {
                        // Banner failures go to loadBannerErr rather than onError, so they never
                        // put the loading layout into its error state.
                        getView().loadBannerErr("数据获取失败,请重试");
                    }
                });
    }

    public int getItemAppTypeRes() {
        // Style 1 picks the item_applist layouts, and any other stored value, including 0, picks
        // the child_ variants. getItemAppListRes applies the same test, so row and cell layouts
        // always come from the same family.
        return SpUtils.getStyle() == 1 ? R.layout.item_applist : R.layout.child_item_applist;
    }

    public int getItemAppListRes() {
        return SpUtils.getStyle() == 1 ? R.layout.item_applist_app : R.layout.child_item_applist_app;
    }
}
