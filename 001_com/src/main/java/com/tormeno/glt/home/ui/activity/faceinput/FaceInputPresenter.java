/*
 * Sends face-check, card-lookup and face-registration requests to the personal base URL, and
 * reports each outcome to the view. Every method follows the same chain: it builds an OkGo request
 * and adapts it to an Observable, maps the raw response through CheckServiceMessageUtil.check,
 * switches schedulers, and subscribes with a CommonObserver whose onStart hands the Disposable to
 * the view. Only checkFaceData parses its reply, putting it through a series of quality checks
 * before returning the image through checkFace.
 */
package com.tormeno.glt.home.ui.activity.faceinput;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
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

import okhttp3.RequestBody;

public class FaceInputPresenter extends BasePresenterImpl<FaceInputContract.View> implements FaceInputContract.Presenter {
    @Override
    public void checkFaceData(String image) {
        // The body carries the image as a string with imageType set to BASE64, so callers must
        // pass an already encoded image.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("image", image);
        jsonObject.put("imageType", "BASE64");
        RequestBody requestBody = CommonUtil.getRequestBody(jsonObject);
        PostRequest<String> request = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/userfeature/detect")
                .upRequestBody(requestBody)
                .converter(new StringConvert());
        request.adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        return CheckServiceMessageUtil.check(response);
                    }
                }).compose(Transform.<String>switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            public void onStart(Disposable d) {
                getView().onStart(d);
            }

            @Override
            public void onSuccess(String response) {
                // The checked string is parsed into FaceBean and the checks run in a fixed order.
                // The first check that fails sends its own message to onInputFaceErr and ends the
                // method, so only a face that passes all of them reaches checkFace.
                FaceBean faceBean = new MyGson().fromJson(response, FaceBean.class);
                if (faceBean.isIserror()) {
                    getView().onInputFaceErr(faceBean.getErrormsg());
                } else {
                    FaceBean.DataBean datas = faceBean.getData();
                    if (datas == null) {
                        getView().onInputFaceErr("人脸数据获取失败");
                    } else {
                        // Exactly one face is required, so zero faces and two or more faces are
                        // rejected the same way.
                        if (datas.getFace_num() != 1) {
                            getView().onInputFaceErr("人脸个数不唯一");
                        } else {
                            // Element 0 is read on the assumption that a face_num of 1 means
                            // face_list holds that one face.
                            FaceBean.DataBean.FaceListBean face_list = datas.getFace_list().get(0);
                            // The threshold is stored as a string and parsed on every call; a
                            // non-numeric value makes Double.parseDouble throw. For example, with
                            // a stored 0.8, a probability of 0.75 is rejected while 0.8 and 0.9
                            // pass.
                            if (face_list.getFace_probability() < Double.parseDouble(SpUtils.getFaceProbability())) {
                                getView().onInputFaceErr("人脸可信度较低，请重新录入");
                            } else {
                                FaceBean.DataBean.FaceListBean.QualityBean quality = face_list.getQuality();
                                FaceBean.DataBean.FaceListBean.QualityBean.OcclusionBean occlusion = quality.getOcclusion();
                                // One threshold covers all seven regions, and any single region
                                // above it rejects the face. For example, with a threshold of 0.5,
                                // a nose value of 0.6 fails even if every other region is 0, while
                                // 0.5 passes.
                                double occlusionNum = Double.parseDouble(SpUtils.getOcclusion());
                                if (occlusion.getLeft_eye() > occlusionNum ||
                                        occlusion.getRight_eye() > occlusionNum ||
                                        occlusion.getNose() > occlusionNum ||
                                        occlusion.getChin_contour() > occlusionNum ||
                                        occlusion.getMouth() > occlusionNum ||
                                        occlusion.getLeft_cheek() > occlusionNum ||
                                        occlusion.getRight_cheek() > occlusionNum) {
                                    getView().onInputFaceErr("请勿遮挡人脸");
                                } else if (quality.getBlur() > Double.parseDouble(SpUtils.getBlur())) {
                                    getView().onInputFaceErr("人脸数据模糊");
                                } else if (quality.getCompleteness() < 1) {
                                    getView().onInputFaceErr("请将人脸置于取像框内");
                                } else {
                                    // The caller's original image string is returned here, not any
                                    // data from the response.
                                    getView().checkFace(image);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                // The observer's errorMsg is ignored and a fixed retry message is shown instead.
                getView().onInputFaceErr("数据获取失败,请重试");
            }
        });
    }

    @Override
    public void getCardInfo(String Card) {
        // The card value is appended to the query string as given, with no encoding done in this
        // method.
        GetRequest<String> request = OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbyrfid?rfid=" + Card)
                .converter(new StringConvert());
        request.adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        return CheckServiceMessageUtil.check(response);
                    }
                }).compose(Transform.<String>switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            public void onStart(Disposable d) {
                getView().onStart(d);
            }

            @Override
            public void onSuccess(String response) {
                // The checked response goes to the view unparsed.
                getView().onComplete(response);
            }

            @Override
            public void onError(String errorMsg) {
                // Unlike the two face methods, a failure here goes to onError rather than
                // onInputFaceErr.
                getView().onError("数据获取失败,请重试");
            }
        });
    }


    @Override
    public void inputFaceInfo(String UserBarCode, String Image) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userBarCode", UserBarCode);
        jsonObject.put("image", Image);
        jsonObject.put("imageType", "BASE64");
        RequestBody requestBody = CommonUtil.getRequestBody(jsonObject);
        PostRequest<String> request = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/userfeature/create")
                .upRequestBody(requestBody)
                .converter(new StringConvert());
        request.adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        return CheckServiceMessageUtil.check(response);
                    }
                }).compose(Transform.<String>switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            public void onStart(Disposable d) {
                getView().onStart(d);
            }

            @Override
            public void onSuccess(String response) {
                // The create response is passed on as a raw string, with none of the iserror or
                // data checks used in checkFaceData.
                getView().inputFace(response);
            }

            @Override
            public void onError(String errorMsg) {
                getView().onInputFaceErr("数据获取失败,请重试");
            }
        });
    }
}
