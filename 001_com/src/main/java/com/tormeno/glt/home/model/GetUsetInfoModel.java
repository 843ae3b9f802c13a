/*
 * Looks up a user by RFID card, barcode or face image at the personal base URL and reports the
 * outcome to an OnLoadDataListener. Each lookup builds an OkGo request adapted to an Observable,
 * maps the response through CheckServiceMessageUtil.check, switches schedulers via Transform and
 * subscribes a CommonObserver that forwards onStart, sends successful bodies to farmatData and
 * reports a fixed message on error. farmatData parses the body, then checks the server error flag,
 * the user's permission group and the similarity score before calling onComplete. The isRead flag
 * makes the three lookups share one in-flight slot.
 */
package com.tormeno.glt.home.model;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.OnLoadDataListener;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GetUsetInfoModel {
    /**
     * Set when a lookup starts and cleared on error or after farmatData finishes; while set, every
     * lookup method returns at once without sending a request.
     */
    private boolean isRead = false;

    OnLoadDataListener<UserInfoBean.DataBean> onLoadDataListener;

    public GetUsetInfoModel(OnLoadDataListener<UserInfoBean.DataBean> onLoadDataListener) {
        this.onLoadDataListener = onLoadDataListener;
    }

    /**
     * The card value is appended to the rfid query string parameter.
     */
    public void getCardInfo(String Card) {
        if (isRead) return;
        isRead = true;
        Observable<Response<String>> observable = OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbyrfid?rfid=" + Card)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        // Whatever check returns is the string that onSuccess and then farmatData receive.
        observable.map(new Function<Response<String>, String>() {
            @Override
            public String apply(Response<String> response) {
                return CheckServiceMessageUtil.check(response);
            }
        }).compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable d) {
                        // Hands the request's Disposable to the listener so it can cancel the
                        // request.
                        onLoadDataListener.onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        farmatData(s);
                    }

                    @Override
                    public void onError(String msg) {
                        // The listener is told before the guard is cleared, so a lookup started
                        // from inside this callback returns early.
                        onLoadDataListener.onError("数据获取失败,请重试");
                        isRead = false;
                    }
                });
    }

    public void getUserInfoByBarCode(String UserBarCode) {
        if (isRead) return;
        isRead = true;
        Observable<Response<String>> observable = OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbybarcode?barcode=" + UserBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.map(new Function<Response<String>, String>() {
            @Override
            public String apply(Response<String> response) {
                return CheckServiceMessageUtil.check(response);
            }
        }).compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable d) {
                        onLoadDataListener.onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        farmatData(s);
                    }

                    @Override
                    public void onError(String msg) {
                        // Here the guard is cleared first, so the listener may start a new lookup
                        // from its onError.
                        isRead = false;
                        onLoadDataListener.onError("数据获取失败,请重试");
                    }
                });
    }

    public void readFace(String base64) {
        if (isRead) return;
        isRead = true;
        // The body is a JSON object carrying the Base64 image under "image" with "imageType" set
        // to "BASE64", posted as application/json.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("image", base64);
        jsonObject.put("imageType", "BASE64");
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toJSONString());

        Observable<Response<String>> observable = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbyface")
                .upRequestBody(body).converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.map(new Function<Response<String>, String>() {
            @Override
            public String apply(Response<String> response) {
                return CheckServiceMessageUtil.check(response);
            }
        }).compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable d) {
                        onLoadDataListener.onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        farmatData(s);
                    }

                    @Override
                    public void onError(String msg) {
                        isRead = false;
                        onLoadDataListener.onError("数据获取失败,请重试");
                    }
                });
    }

    private void farmatData(String s) {
        UserInfoBean userInfoBean = new MyGson().fromJson(s, UserInfoBean.class);

        // Server-side error: the body's error message is passed on and the guard is released.
        if (userInfoBean.isIserror()) {
            // For error code 50003 with data present, the message is prefixed with that user's
            // barcode.
            if (userInfoBean.getErrorcode() == 50003 && userInfoBean.getData() != null) {
                onLoadDataListener.onError(userInfoBean.getData().getUserBarCode() + userInfoBean.getErrormsg());
            } else {
                onLoadDataListener.onError(userInfoBean.getErrormsg());
            }
            isRead = false;
        } else {
            UserInfoBean.DataBean data = userInfoBean.getData();
            // Permission is decided from the user's right group; without it the lookup fails with
            // a no-permission message.
            if (CheckServicePermissionUtil.userHasPermission(data.getUserRightGroup())) { //有权限
                // Both values are strings parsed as doubles and the threshold itself passes: score
                // "0.80" against face value "0.80" completes, "0.79" reports low similarity; a
                // non-numeric string makes parseDouble throw NumberFormatException.
                if (Double.parseDouble(data.getUserScore()) >= Double.parseDouble(SpUtils.getFaceValue())) { //根据相似度判断通过与否
                    onLoadDataListener.onComplete(data);
                } else {
                    onLoadDataListener.onError("识别失败，相似度过低");
                }
            } else {
                onLoadDataListener.onError("暂无权限使用");
            }
            // Released after every outcome of a parsed, non-error response.
            isRead = false;
        }
    }
}
