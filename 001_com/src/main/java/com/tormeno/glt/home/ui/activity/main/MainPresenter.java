/*
 * Fetches the main screen's app list and the current weather from a server whose base address
 * comes from SpUtils, and reports app clicks back to it. Each request goes through OkGo as an
 * Observable and passes its Response through CheckServiceMessageUtil.check. It then switches
 * schedulers and delivers the result to a CommonObserver, which forwards it to the attached
 * MainContract.View. The remaining methods pick drawable and layout resources from the stored
 * style, home style and language settings. They read those settings on every call, so the
 * presenter caches nothing.
 */
package com.tormeno.glt.home.ui.activity.main;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class MainPresenter extends BasePresenterImpl<MainContract.View> implements MainContract.Presenter {
    /**
     * 上报应用点击记录
     *
     * @param appsOid
     */
    public void createappsclickrecord(String appsOid) {
        // The body carries the device id, the given appsOid and the school ID, with content set to
        // an empty string.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", SpUtils.getAndroidDeviceId());
        jsonObject.put("appsOid", appsOid);
        jsonObject.put("schoolID", SpUtils.getCode());
        jsonObject.put("content", "");
        // The parsed BaseBean is discarded and failures are ignored, so the report changes nothing
        // on screen.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/library/appsclickrecord/createappsclickrecord")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BaseBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // The Disposable is added straight to the view's disposables instead of
                        // going through View.onStart as the other two requests do.
                        getView().getDisposables().add(d);
                    }

                    @Override
                    public void onSuccess(BaseBean bean) {

                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }

    @Override
    public void loadMainList() {
        // The home style from getHomeStyle, not getStyle, is sent as the style parameter. With
        // REQUEST_FAILED_READ_CACHE, OkGo tries the network first and replays the response last
        // saved under the key "mian" only if that request fails.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/library/apps/getcompanyhardwareappslist")
                .params("code", SpUtils.getAndroidDeviceId())
                .params("style", SpUtils.getHomeStyle())
                .converter(new StringConvert())
                .cacheKey("mian")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String json) {
                        // The checked JSON is handed to the view unparsed.
                        getView().onComplete(json);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The server's error text is dropped, and the view always gets the same
                        // fixed retry message.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }


    @Override
    public void getNowWeather() {
        // Follows the same pattern as loadMainList, keyed by school ID and cached under
        // "GetNowWeather". Both requests call the same view.onStart, so the view sees one start
        // for each request.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/school/weather")
                .params("schoolID", SpUtils.getCode())
                .converter(new StringConvert())
                .cacheKey("GetNowWeather")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String json) {
                        getView().getWeather(json);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getWeatherErr("数据获取失败,请重试");
                    }
                });
    }


    /**
     * Style 2 selects the child variant, and any other stored value, including 1, gives the
     * regular sunny background. The three getters below follow the same rule.
     */
    public int getBgQing() {
        if (SpUtils.getStyle() != 2) {
            return R.mipmap.bg_qing;
        }
        return R.mipmap.child_bg_qing;
    }

    public int getBgYin() {
        if (SpUtils.getStyle() != 2) {
            return R.mipmap.bg_yin;
        }
        return R.mipmap.child_bg_yin;
    }

    public int getBgYu() {
        if (SpUtils.getStyle() != 2) {
            return R.mipmap.bg_yu;
        }
        return R.mipmap.child_bg_yu;
    }

    public int getBgXue() {
        if (SpUtils.getStyle() != 2) {
            return R.mipmap.bg_xue;
        }
        return R.mipmap.child_bg_xue;
    }


    //item布局文件
    public int getMenuItemLayout() {
        // Unlike the background getters, only style 1 gets the regular item, and every other value
        // gets the child layout. For example, style 0 gives child_item_main_menu together with
        // bg_qing.
        if (SpUtils.getStyle() == 1) {
            return R.layout.item_main_menu;
        } else {
            return R.layout.child_item_main_menu;
        }
    }

    /**
     * Home style 0 picks a language button by language and style; for example, language 0 with
     * style 2 gives child_bt_yuyan_cn. Any other home style ignores style and returns a home card:
     * cn for language 0 and en for any other language value.
     */
    public int getLanguageRes() {
        if (SpUtils.getHomeStyle() == 0) {
            if (SpUtils.getLanguage() == 0) {
                return SpUtils.getStyle() == 1 ? R.mipmap.bt_yuyan_cn : R.mipmap.child_bt_yuyan_cn;
            } else {
                return SpUtils.getStyle() == 1 ? R.mipmap.bt_yuyan_en : R.mipmap.child_bt_yuyan_en;
            }
        } else {
            return SpUtils.getLanguage() == 0 ? R.mipmap.card_home_cn : R.mipmap.card_home_en;
        }
    }
}
