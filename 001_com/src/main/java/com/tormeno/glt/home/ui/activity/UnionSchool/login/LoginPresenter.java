/*
 * Sends union-school login lookups to the server at the base URL held in SpUtils and reports each
 * outcome to the bound view through onStart, onComplete or onError. Every request uses the same
 * pipeline: OkGo returns the raw body as a string, CheckServiceMessageUtil.check maps the
 * response, Transform.switchSchedulers sets the threads, and a CommonObserver passes the result to
 * the view. A card RFID or a user barcode takes one request. A face image takes three requests in
 * order: fetch a group ID, search that group for the face, then load the user by the matched
 * barcode and group.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements LoginContract.Presenter {


    /**
     * Posts the card number as a JSON body under the key UserRFID. The response string goes to
     * onComplete without being parsed, so the view reads the user data itself.
     */
    @Override
    public void getCardInfo(String Card) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UserRFID",Card);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/cross/getunionuserinfo").upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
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
                    public void onSuccess(String response) {
                        getView().onComplete(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Ignores errorMsg and shows a fixed "data fetch failed, please retry"
                        // text, so the view never sees the underlying cause.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }



    /**
     * Sends the barcode as a query parameter of a GET with no body. Success and failure reach the
     * view the same way as in getCardInfo.
     */
    @Override
    public void getUserInfoByBarCode(String UserBarCode) {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbybarcode?barcode="+UserBarCode)
                .converter(new StringConvert())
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
                    public void onSuccess(String response) {
                        getView().onComplete(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * The three requests are nested, and each starts only from the previous one's onSuccess. A
     * failure at any stage ends the chain with a single onError, and no later request is sent. The
     * view gets onStart once for each stage that begins, up to three times, but gets onComplete
     * only from the last stage.
     */
    @Override
    public void readFace(String base64) {
        // This first request posts no body and only supplies the group ID that scopes the face
        // search.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/cross/getgroupid")
                .converter(new StringConvert())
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
                    public void onSuccess(String response) {
                        String groupID;
                        // A missing data object, or a null code that fails on unboxing, throws
                        // inside this try. It then lands in the parse-error branch rather than the
                        // server-message branch.
                        try{
                            JSONObject root = JSONObject.parseObject(response);
                            // Any nonzero code stops the chain here and shows the server's own msg
                            // text.
                            if (root.getInteger("code")!=0) {
                                getView().onError(root.getString("msg"));
                                return;
                            }
                            groupID = root.getJSONObject("data").getString("groupID");
                        } catch (Exception e) {
                            getView().onError("数据解析异常");
                            return;
                        }

                        JSONObject jsonObject = new JSONObject();
                        // The image is sent unchanged with ImageType BASE64, so the caller must
                        // pass a string that is already encoded.
                        jsonObject.put("Image",base64);
                        jsonObject.put("ImageType","BASE64");
                        jsonObject.put("GroupID",groupID);
                        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/three/face/search").upRequestBody(CommonUtil.getRequestBody(jsonObject))
                                .converter(new StringConvert())
                                .adapt(new ObservableResponse<String>())
                                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                                .compose(Transform.switchSchedulers())
                                .subscribe(new CommonObserver<String>() {
                                    @Override
                                    public void onStart(Disposable d) {
                                        getView().onStart(d);
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        String userBarCode,groupid;
                                        try{
                                            JSONObject root = JSONObject.parseObject(response);
                                            if (root.getInteger("code")!=0) {
                                                getView().onError(root.getString("msg"));
                                                return;
                                            }
                                            JSONObject data = root.getJSONObject("data");
                                            userBarCode = data.getString("userBarCode");
                                            groupid = data.getString("groupid");
                                            // The score is compared with the face threshold from
                                            // SpUtils, parsed as a double. For example, with a
                                            // threshold of 80, a score of 79.5 ends the chain with
                                            // the low-similarity error and 80 passes. A threshold
                                            // that cannot be parsed or a missing score throws and
                                            // shows the parse-error message.
                                            double score = data.getDouble("score");
                                            if(score<Double.parseDouble(SpUtils.getFaceValue())){
                                                getView().onError("识别失败，相似度过低");
                                                return;
                                            }
                                        } catch (Exception e) {
                                            getView().onError("数据解析异常");
                                            return;
                                        }

                                        // The third request uses the barcode and the lowercase
                                        // groupid returned by the search, not the group ID from
                                        // the first step.
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("UserBarCode",userBarCode);
                                        jsonObject.put("GroupID",groupid);
                                        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/cross/getunionuserinfobycode").upRequestBody(CommonUtil.getRequestBody(jsonObject))
                                                .converter(new StringConvert())
                                                .adapt(new ObservableResponse<String>())
                                                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                                                .compose(Transform.switchSchedulers())
                                                .subscribe(new CommonObserver<String>() {
                                                    @Override
                                                    public void onStart(Disposable d) {
                                                        getView().onStart(d);
                                                    }

                                                    @Override
                                                    public void onSuccess(String response) {
                                                        // Only this stage hands a user to the view, as the
                                                        // raw string returned by the check.
                                                        getView().onComplete(response);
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

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }


}
