/*
 * Sends POST requests to the information endpoints under the base URL returned by SpUtils and
 * passes the results to the view. Every method builds a fastjson body and posts it with OkGo as a
 * String. The response is passed through CheckServiceMessageUtil.check in a map step, and the
 * stream switches schedulers through Transform. Results reach the view through a CommonObserver,
 * whose onStart hands the view the Disposable. The methods differ in endpoint, body fields and
 * which view callback gets the result.
 */
package com.tormeno.glt.home.ui.activity.infomation;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.InfomationTypeBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

/**
 * Talks to the view only through getView(), which it inherits from BasePresenterImpl.
 */
public class InformationPresenter extends BasePresenterImpl<InformationContract.View> implements InformationContract.Presenter {

    /**
     * Sends the page number, page size and type ID. The raw checked response goes to onComplete,
     * which parses it there.
     */
    @Override
    public void GetInformationList(String informationTypeID, int pageIndex, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Page", pageIndex);
        jsonObject.put("Rows", pageSize);
        jsonObject.put("InformationTypeID", informationTypeID);
        // This is the same endpoint and body that getPageList uses.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/Information/GetInformationList")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<String>())
                .map(new io.reactivex.functions.Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> stringResponse) throws Exception {
                        // The checked string takes the place of the raw response. An exception
                        // thrown here travels down the Rx error path instead of reaching
                        // onSuccess.
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        // The view receives the Disposable for this request as soon as it starts.
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().onComplete(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError(errorMsg);
                    }
                });
    }

    /**
     * 获取信息类型
     */
    public void GetInformationType() {
        // The type request sends an empty JSON object as its body.
        JSONObject jsonObject = new JSONObject();
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/Information/GetInformationType")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<String>())
                .map(new io.reactivex.functions.Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> stringResponse) throws Exception {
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
                    public void onSuccess(String response) {
                        // Unlike the list request, this one is parsed here. Only the data list
                        // goes to getInformationTypeList, and a failure flag sends the server
                        // message to onError.
                        InfomationTypeBean infomationTypeBean = new MyGson().fromJson(response, InfomationTypeBean.class);
                        if (infomationTypeBean.isSuccess()) {
                            //获取信息类型
                            getView().getInformationTypeList(infomationTypeBean.getData());
                        } else {
                            getView().onError(infomationTypeBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError(errorMsg);
                    }
                });
    }

    /**
     * 获取分页数据
     *
     * @param pageIndex
     */
    public void getPageList(String informationTypeID, boolean isNext, int pageIndex, int pageSize) {
        // Builds the same request as GetInformationList. The difference is that the raw response
        // goes to getNoticeListResult, along with isNext unchanged.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Page", pageIndex);
        jsonObject.put("Rows", pageSize);
        jsonObject.put("InformationTypeID", informationTypeID);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/Information/GetInformationList")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<String>())
                .map(new io.reactivex.functions.Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> stringResponse) throws Exception {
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
                    public void onSuccess(String response) {
                        // isNext is the value captured from this call's parameter and is passed
                        // straight through.
                        getView().getNoticeListResult(isNext, response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError(errorMsg);
                    }
                });
    }

    /**
     * 增加浏览量
     * @param InformationID
     *
     */
    public void AddViewers(String InformationID) {
        // Sends only the entry ID. Apart from onStart, both its success and its errors are
        // ignored.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("InformationID", InformationID);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/Information/AddViewers")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<String>())
                .map(new io.reactivex.functions.Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> stringResponse) throws Exception {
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
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });

    }

}
