/*
 * Makes the two network requests for the class card screen and reports each one back to the view.
 * GetClassCardTemplate posts the stored class id and a template type, and turns every outcome into
 * exactly one view.GetClassCardTemplate(msg, list) call: an empty message with a non-empty list on
 * success, or a message with a null list otherwise. getNowWeather fetches the school's weather by
 * school code and hands the raw JSON string to the view for parsing. Both requests pass the
 * response through CheckServiceMessageUtil.check and then Transform.switchSchedulers before the
 * view is called.
 */
package com.tormeno.glt.home.ui.activity.main.roomcard;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

public class ClassCardPresenter extends BasePresenterImpl<ClassCardContract.View> implements ClassCardContract.Presenter {

    @Override
    public void GetClassCardTemplate() {


        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ClassID", SpUtils.getGradeId());
        // The type is 2 in portrait and 1 in landscape, matching the fragment's 2-column and
        // 3-column grids for each orientation.
        jsonObject.put("TemplateType", CommonUtil.isPortrait() ? 2 : 1);

        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/ClassCard/GetClassTemplateDetail")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map((Function<Response<String>, ClassCardBean>) stringResponse -> {
                    String json = CheckServiceMessageUtil.check(stringResponse);
                    return new MyGson().fromJson(json, ClassCardBean.class);
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<ClassCardBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // The subscription goes into the view's disposables collection.
                        getView().getDisposables().add(d);
                    }

                    @Override
                    public void onSuccess(ClassCardBean classCardBean) {
                        if (classCardBean.isSuccess()) {
                            try {
                                List<ClassCardBean.DataBean.ListBean> list = classCardBean.getData().getConfigList();
                                // A null or empty config list is reported as the message
                                // "未配置主页数据", so the fragment shows its failure state instead of an
                                // empty card area.
                                if (list == null || list.size() == 0) {
                                    getView().GetClassCardTemplate("未配置主页数据", null);
                                    return;
                                }
                                getView().GetClassCardTemplate("", list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getView().GetClassCardTemplate("未配置主页数据", null);
                            }
                        } else {
                            getView().GetClassCardTemplate(classCardBean.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The view's custom dialog is dismissed before the error is passed on.
                        getView().getCustomDialog().dismiss();
                        getView().GetClassCardTemplate(errorMsg, null);
                    }
                });
    }


    @Override
    public void getNowWeather() {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/school/weather")
                .params("schoolID", SpUtils.getCode())
                .converter(new StringConvert())
                .cacheKey("GetNowWeather")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .adapt(new ObservableResponse<>())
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
                        // Unlike the template request, this disposable is handed to the view's
                        // onStart.
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().getWeather(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The server's error text is replaced with a fixed message before it is
                        // passed to the view.
                        getView().getWeatherErr("数据获取失败,请重试");
                    }
                });
    }
}
