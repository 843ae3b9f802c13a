/*
 * Fetches a configured web address from the server and hands it to the view. loadUrl sends a GET
 * request and passes the raw body through CheckServiceMessageUtil.check. It then subscribes with
 * an observer that shows the view's dialog when the request starts and dismisses it on success or
 * on error. On success the JSON body is read: a true success flag with a non-empty data.zwzxUrl
 * goes to the view's onComplete, and every other outcome becomes an onError message.
 */
package com.tormeno.glt.home.ui.activity.chineseonline;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class ChineseOnlinePresenter extends BasePresenterImpl<ChineseOnlineContract.View>
        implements ChineseOnlineContract.Presenter {

    @Override
    public void loadUrl() {

        // The endpoint path is appended directly to the base address from SpUtils, with no
        // separator added between them.
        GetRequest<String> getRequest = OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/config/getzwzxurl").converter(new StringConvert());
        Observable<Response<String>> observable = getRequest.adapt(new ObservableResponse<String>());
        observable.map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().getCustomDialog().dismiss();
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            // getBoolean returns a boxed value, so a body without a success key
                            // unboxes null and throws; the catch below turns that into the
                            // parse-error message.
                            if (jsonObject.getBoolean("success")) {
                                // A missing data object also throws here and is reported as a
                                // parse error, while a null or empty zwzxUrl gets its own message.
                                String url = jsonObject.getJSONObject("data").getString("zwzxUrl");
                                if (TextUtils.isEmpty(url)) {
                                    getView().onError("未配置链接");
                                } else {
                                    getView().onComplete(url);
                                }
                            } else {
                                getView().onError(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            getView().onError("数据解析异常");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError(errorMsg);
                    }
                });
    }
}
