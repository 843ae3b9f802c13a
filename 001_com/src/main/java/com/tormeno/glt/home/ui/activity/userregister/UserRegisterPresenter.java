/*
 * Sends the account-registration and face-enrolment requests and reports their outcomes to the
 * bound view. Each method posts form parameters to a path under SpUtils.getPERSONAL_BASE_URL(),
 * reads the body as a String, turns it into a result through a map step, and subscribes a
 * CommonObserver. That observer's onStart hands the Disposable to the view and shows the view's
 * custom dialog. The view's disposables and dialog are the only state the four calls share.
 * checkFaceData passes the image to checkFace only after every quality test succeeds, while
 * inputFaceInfo sends an image under a user bar code without any such test.
 */
package com.tormeno.glt.home.ui.activity.userregister;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.faceinput.FaceBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

public class UserRegisterPresenter extends BasePresenterImpl<UserRegisterContract.View>
        implements UserRegisterContract.Presenter {

    //发送验证码
    @Override
    public void sendCode(String phone) {
        // The "strType" value "jytRegister" is sent as a fixed constant beside the phone number.
        // The map step runs the raw response through CheckServiceMessageUtil.check before parsing
        // it as a BaseBean.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/sys/GetTLoginVeriCode")
                .params("strText", phone)
                .params("strType", "jytRegister")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BaseBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // Adding the Disposable to the view's set gives the view the handle it
                        // needs to cancel this request along with its others. The dialog stays up
                        // until onSuccess or onError dismisses it.
                        getView().getDisposables().add(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        // A parsed reply can still be a failure. When iserror is true, errormsg
                        // goes to a toast; when it is false, that same errormsg field is passed to
                        // sendCodeSuccess.
                        if (!baseBean.isIserror()) {
                            getView().sendCodeSuccess(baseBean.getErrormsg());
                        } else {
                            CommonUtil.showToast(baseBean.getErrormsg(), true);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Failures reported by CommonObserver arrive as one string. The dialog is
                        // closed first so it does not stay on screen behind the toast.
                        getView().getCustomDialog().dismiss();
                        CommonUtil.showToast(errorMsg, true);
                    }
                });
    }

    //注册
    @Override
    public void regist(String UserName, String strText, String VeriCode) {
        // Same pipeline as sendCode, but the body is parsed as UserRegistBean. Only its data
        // object reaches the view, through userRegistInfo, and only when iserror is false.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/user/Register")
                .params("UserName", UserName)
                .params("strText", strText)
                .params("VeriCode", VeriCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), UserRegistBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<UserRegistBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().getDisposables().add(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(UserRegistBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        if (!baseBean.isIserror()) {
                            getView().userRegistInfo(baseBean.getData());
                        } else {
                            CommonUtil.showToast(baseBean.getErrormsg(), true);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        CommonUtil.showToast(errorMsg, true);
                    }
                });
    }

    /**
     * 判断人脸信息是否合格
     */
    @Override
    public void checkFaceData(String Image) {
        // Unlike the other calls, the body skips CheckServiceMessageUtil.check and goes through as
        // plain text; parsing into FaceBean happens in onSuccess instead.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/face/Detect")
                .params("Image", Image)
                .params("ImageType", "BASE64")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(Response::body)
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // Here the Disposable goes to the view's own onStart rather than straight
                        // into getDisposables.
                        getView().onStart(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        FaceBean faceBean = new MyGson().fromJson(response, FaceBean.class);
                        // The checks run in a fixed order, and the first one that fails picks the
                        // message: server error, face count, probability, occlusion, blur, then
                        // completeness.
                        if (!faceBean.isIserror()) {
                            FaceBean.DataBean data = faceBean.getData();
                            // Requiring face_num to be exactly 1 rejects both zero and multiple
                            // faces before face_list.get(0) is read.
                            if (data.getFace_num() == 1) {
                                //判断人脸可信度
                                FaceBean.DataBean.FaceListBean faceListBean = data.getFace_list().get(0);
                                // The threshold is a String in SpUtils, parsed on each call. For
                                // example, with a stored "0.8", a probability of 0.85 passes, and
                                // 0.75 yields the low-confidence message.
                                if (faceListBean.getFace_probability() >= Double.parseDouble(SpUtils.getFaceProbability())) {
                                    FaceBean.DataBean.FaceListBean.QualityBean quality = faceListBean.getQuality();
                                    //判断是否遮挡
                                    FaceBean.DataBean.FaceListBean.QualityBean.OcclusionBean occlusion = quality.getOcclusion();
                                    double occlusionNum = Double.parseDouble(SpUtils.getOcclusion());
                                    // The negation means the face passes only when all seven
                                    // regions are at or below the occlusion limit. With a limit of
                                    // 0.5, a nose score of 0.6 alone is enough to reject.
                                    if (!(occlusion.getLeft_eye() > occlusionNum || occlusion.getRight_eye() > occlusionNum
                                            || occlusion.getNose() > occlusionNum || occlusion.getChin_contour() > occlusionNum
                                            || occlusion.getMouth() > occlusionNum || occlusion.getLeft_cheek() > occlusionNum
                                            || occlusion.getRight_cheek() > occlusionNum)) {
                                        //判断数据是否模糊
                                        if (quality.getBlur() <= Double.parseDouble(SpUtils.getBlur())) {
                                            //判断人脸是否在框内
                                            if (quality.getCompleteness() >= 1.0) {
                                                // Reached only when blur is no higher than the
                                                // stored limit and completeness is at least 1.0. A
                                                // partial face, for example completeness 0.98, gets
                                                // the framing message instead.
                                                getView().checkFace(Image);
                                            } else {
                                                getView().onInputFaceErr("请将人脸置于取像框内");
                                            }
                                        } else {
                                            getView().onInputFaceErr("人脸数据模糊");
                                        }
                                    } else {
                                        getView().onInputFaceErr("请勿遮挡人脸");
                                    }
                                } else {
                                    getView().onInputFaceErr("人脸可信度较低，请重新录入");
                                }
                            } else {
                                getView().onInputFaceErr("人脸个数不唯一");
                            }
                        } else {
                            // Server-side failures show the server's own errormsg rather than a
                            // fixed text.
                            getView().onInputFaceErr(faceBean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Any failure is reported through onInputFaceErr with one fixed retry
                        // message, whatever errorMsg says.
                        getView().onInputFaceErr("数据获取失败,请重试");
                    }
                });
    }

    //录入人脸
    @Override
    public void inputFaceInfo(String UserBarCode, String Image) {
        // The check step's String is passed on unparsed, so inputFace receives whatever text
        // CheckServiceMessageUtil.check returns.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/face/UserAdd")
                .params("UserBarCode", UserBarCode)
                .params("Image", Image)
                .params("ImageType", "BASE64")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // onSuccess does no iserror test of its own; any such decision is left to
                        // the view's inputFace.
                        getView().inputFace(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onInputFaceErr("数据获取失败,请重试");
                    }
                });
    }

}
