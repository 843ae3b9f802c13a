/*
 * Identifies a user either by RFID card number or by a base64 face image, records a sign-in for
 * that user, then loads the list of peers and their sign-in state for the view. getCardInfo and
 * readFace each look the user up and, if the lookup passes, call UserSignIn. UserSignIn posts the
 * barcode and device ID. On both its success and failure callbacks it stores the user's department
 * in oldClassName and calls loadUserSignList, which refills the shared list and sends counts and
 * the user's position to the view. All four requests use the same chain: an OkGo string response,
 * a CheckServiceMessageUtil.check map, Transform.switchSchedulers, and CommonObserver callbacks
 * forwarded to the view.
 */
package com.tormeno.glt.home.ui.activity.signin;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SignInPresenter extends BasePresenterImpl<SignInContract.View> implements SignInContract.Presenter {
    /**
     * Department name of the user whose sign-in request last finished, on either callback.
     * loadUserSignList passes it to refUserList as the class label, so it is set before the list
     * request is started.
     */
    private String oldClassName = "";
    /**
     * One list instance is reused across loads. It is cleared and refilled on each successful list
     * response, and that same object is handed to refUserList.
     */
    private List<UserSignListBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    public void getCardInfo(String Card) {
        // The card number is appended to the query string exactly as given.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbyrfid?rfid=" + Card)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) throws Exception {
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
                        UserInfoBean userInfo = new MyGson().fromJson(response, UserInfoBean.class);
                        // An error flag in the body ends the flow here with the server's message,
                        // and no sign-in request is made.
                        if (userInfo.isIserror()) {
                            getView().onError(userInfo.getErrormsg());
                            return;
                        }
                        UserInfoBean.DataBean data = userInfo.getData();
                        // The card path signs in straight after the lookup, with none of the
                        // permission or similarity checks that readFace applies.
                        UserSignIn(data.getUserID(), data.getUserBarCode(), data.getUserDept(), data.getDepartmentID());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The incoming errorMsg is dropped, and the view always gets the same
                        // fixed retry message.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void readFace(String base64) {
        // This body is built by hand as JSON with an explicit UTF-8 media type, while the other
        // requests use CommonUtil.getRequestBody.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("image", base64);
        jsonObject.put("imageType", "BASE64");
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toJSONString());
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbyface")
                .upRequestBody(body)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) throws Exception {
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
                        UserInfoBean userInfo = new MyGson().fromJson(response, UserInfoBean.class);
                        if (userInfo.isIserror()) {
                            // For errorcode 50003 with data present, the barcode is prefixed to
                            // the message. For example, barcode "A01" and errormsg "xyz" give
                            // "A01xyz".
                            if (userInfo.getErrorcode() == 50003 && userInfo.getData() != null) {
                                getView().onError(userInfo.getData().getUserBarCode() + userInfo.getErrormsg());
                            } else {
                                getView().onError(userInfo.getErrormsg());
                            }
                            return;
                        }
                        UserInfoBean.DataBean data = userInfo.getData();
                        // Permission on the user's right group is checked before the similarity
                        // score, so a user without permission is rejected whatever the score.
                        if (!CheckServicePermissionUtil.userHasPermission(data.getUserRightGroup())) {
                            getView().onError("暂无权限使用");
                            return;
                        }
                        // Both values arrive as strings and are compared as doubles. A score of
                        // "0.82" against a threshold of "0.85" is rejected, while an equal score
                        // passes.
                        if (Double.parseDouble(data.getUserScore()) < Double.parseDouble(SpUtils.getFaceValue())) {
                            getView().onError("识别失败，相似度过低");
                            return;
                        }
                        UserSignIn(data.getUserID(), data.getUserBarCode(), data.getUserDept(), data.getDepartmentID());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * Only UserBarcode and the device ID are sent. userID and className are captured by the
     * callbacks for the list reload that follows.
     */
    private void UserSignIn(String userID, String UserBarcode, String className, String departmentID) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UserBarcode", UserBarcode);
        jsonObject.put("deviceCode", SpUtils.getAndroidDeviceId());
        RequestBody requestBody = CommonUtil.getRequestBody(jsonObject);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/usersigninrecords/signin")
                .upRequestBody(requestBody)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) throws Exception {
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
                        // The department is stored and the list is reloaded before the body is
                        // parsed, so the list refreshes even when the body reports iserror.
                        oldClassName = className;
                        loadUserSignList(userID);
                        BaseBean baseBean = new MyGson().fromJson(response, BaseBean.class);
                        if (baseBean.isIserror()) {
                            getView().onError(baseBean.getErrormsg());
                            return;
                        }
                        // An empty string passed to onComplete marks a successful sign-in.
                        getView().onComplete("");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // A failed sign-in request still refreshes the peer list, so the view
                        // shows current state alongside the error.
                        oldClassName = className;
                        loadUserSignList(userID);
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * Posts the user's ID and, on success, rebuilds list from the response. It is public, so it
     * can be called outside the sign-in flow, where it uses whatever oldClassName currently holds.
     */
    public void loadUserSignList(String UserID) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UserID", UserID);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/Readers/GetPeerSignUser")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map((Function<Response, String>) stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        UserSignListBean userSignListBean = new MyGson().fromJson(response, UserSignListBean.class);
                        if (userSignListBean.isIserror()) {
                            getView().loadUserListError(userSignListBean.getErrormsg());
                            return;
                        }
                        // The list is cleared first so that entries from an earlier load don't
                        // pile up with the new ones.
                        list.clear();
                        list.addAll(userSignListBean.getData().getList());
                        // An empty result is sent to loadUserListError, not refUserList, so the
                        // view is not refreshed with zero rows.
                        if (list.size() == 0) {
                            getView().loadUserListError("该班级没有学生");
                            return;
                        }
                        // One pass counts signed-in entries and finds the index of the last entry
                        // whose userID matches. If nothing matches, position stays 0. For example,
                        // with [u1 signed, u2 not, u3 signed] and UserID u2, position is 1,
                        // signNum is 2 and the total is "3".
                        int signNum = 0;
                        int position = 0;
                        int i = 0;
                        for (UserSignListBean.DataBean.ListBean listBean : list) {
                            if (listBean.getUserID().equals(UserID)) {
                                position = i;
                            }
                            if (listBean.isHaveSignIn()) {
                                signNum++;
                            }
                            i++;
                        }
                        getView().refUserList(list, oldClassName, String.valueOf(list.size()), String.valueOf(signNum), position);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // List failures go to loadUserListError, not onError, so the view can tell
                        // them apart from sign-in failures.
                        getView().loadUserListError("数据获取失败,请重试");
                    }
                });
    }
}
