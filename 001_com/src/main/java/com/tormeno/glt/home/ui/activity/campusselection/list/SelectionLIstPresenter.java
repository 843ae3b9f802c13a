/*
 * Presenter for the selection list screen: it loads the evaluation themes, loads the works of one
 * theme filtered by a search key, and posts a theme id to the AddNumLock endpoint. Every call
 * follows the same chain: a POST with a JSON body through CommonUtil.getRequestBody, a String
 * response checked by CheckServiceMessageUtil, and a scheduler switch through Transform. A
 * CommonObserver then gives the Disposable to the view via onStart. The two list calls unwrap a
 * success flag before handing data to the view, while addNumLock reports nothing back.
 */
package com.tormeno.glt.home.ui.activity.campusselection.list;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateThemeBean;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateWorksBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

public class SelectionLIstPresenter extends BasePresenterImpl<SelectionListContract.View> implements SelectionListContract.Presenter {
    /**
     * An empty JSON object is posted, so the server returns its themes without any filter.
     */
    @Override
    public void GetEvaluateThemeList() {
        JSONObject obj = new JSONObject();
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/space/api/EvaluateTheme/GetEvaluateThemeList")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(obj))
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        EvaluateThemeBean evaluateThemeBean = new Gson().fromJson(response,EvaluateThemeBean.class);
                        if(!evaluateThemeBean.isSuccess()){
                            getView().onError(evaluateThemeBean.getMsg());
                        }else {
                            // Only the inner list reaches the view; other fields of the data
                            // object are dropped.
                            getView().getEvaluateThemeList(evaluateThemeBean.getData().getList());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError(errorMsg);
                    }
                });
    }


    /**
     * Page 1 with Rows 1000 asks for everything in one request. If the server pages by these
     * fields, a theme with 1200 works would show only its first 1000, and no call for page 2
     * exists here.
     */
    @Override
    public void GetEvaluateWorksList(String id, String searchKey) {
        JSONObject obj = new JSONObject();
        obj.put("EvaluateThemeID",id);
        obj.put("SearchKey",searchKey);
        obj.put("Page",1);
        obj.put("Rows",1000);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/space/api/EvaluateTheme/GetEvaluateWorksList")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(obj))
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The response is parsed into the same EvaluateWorksBean shape used by the
                        // detail presenter. Whole data is passed on, not just its list.
                        EvaluateWorksBean evaluateWorksBean = new Gson().fromJson(response,EvaluateWorksBean.class);
                        if(!evaluateWorksBean.isSuccess()){
                            getView().onError(evaluateWorksBean.getMsg());
                        }else {
                            getView().getEvaluateWorks(evaluateWorksBean.getData());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError(errorMsg);
                    }
                });
    }

    /**
     * A fire-and-forget post of the theme id. The view still receives onStart with the Disposable,
     * but it never learns whether the call succeeded or failed.
     */
    public void addNumLock(String id) {
        JSONObject obj = new JSONObject();
        obj.put("EvaluateThemeID",id);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/space/api/EvaluateTheme/AddNumLock")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(obj))
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    // the result of this call is ignored
                    @Override
                    public void onSuccess(String response) {

                    }

                    // Errors are not forwarded to the view, so a failed call leaves the screen
                    // unchanged and shows no message.
                    @Override
                    public void onError(String errorMsg) {
                    }
                });
    }
}
