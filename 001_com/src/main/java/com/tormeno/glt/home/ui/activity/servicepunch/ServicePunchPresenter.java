/*
 * Runs the punch-clock network calls for the service punch screen and hands the results to its
 * contract view. GetServiceRecordReportList loads the clock types bound to this device.
 * getCardInfo and readFace each identify a user, by RFID card or by face image, check the user's
 * permission group and then call ServiceRecord to post the clock record. Every call uses the same
 * pipeline: an OkGo request adapted to an Observable, mapped through
 * CheckServiceMessageUtil.check, moved between threads by Transform.switchSchedulers, and consumed
 * by a CommonObserver whose onStart gives the Disposable to the view. Transport failures reach the
 * view as one generic retry message.
 */
package com.tormeno.glt.home.ui.activity.servicepunch;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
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

import java.util.List;

public class ServicePunchPresenter extends BasePresenterImpl<ServicePunchContract.View> implements ServicePunchContract.Presenter {

    /**
     * Identifies the device by its Android device id. The type list goes to rfServicePunchList, or
     * an error string goes to the view when the reply is unsuccessful or the list is empty.
     */
    @Override
    public void GetServiceRecordReportList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("DeviceCode", SpUtils.getAndroidDeviceId());
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/Clock/GetClockBindInfo")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<>())//把返回的对象，包装成Observable<Response<String>>
                .map(new Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> stringResponse) throws Exception {
                        // Runs before the scheduler switch, and the String it returns is what
                        // onSuccess parses. An exception thrown here ends the stream with an error
                        // instead of a success.
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())//线程调度
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Handing the Disposable to the view lets the view cancel this request;
                        // the presenter keeps no reference to it.
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ServicePunchListBean servicePunchListBean = new MyGson().fromJson(response, ServicePunchListBean.class);
                        // The server's own success flag is checked first, so a reply that arrives
                        // but reports failure shows the server's message rather than the generic
                        // one.
                        if (!servicePunchListBean.isSuccess()) {
                            getView().loadServicePunchListError(servicePunchListBean.getMsg());
                            return;
                        }
                        List<ServicePunchListBean.DataBean.ListBean> list = servicePunchListBean.getData().getList();
                        // An empty list is treated as an error as well, so the view is only given
                        // a list with at least one clock type.
                        if (list.size() == 0) {
                            getView().loadServicePunchListError("未获取到打卡类型");
                            return;
                        }
                        getView().rfServicePunchList(list);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().loadServicePunchListError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * Looks up the user by card number, sent as the rfid query parameter; ServiceTypeID is only
     * carried through to ServiceRecord.
     */
    public void getCardInfo(String Card, String ServiceTypeID) {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbyrfid?rfid=" + Card)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())//把返回的对象，包装成Observable<Response<String>>
                .map(new Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> stringResponse) throws Exception {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())//线程调度
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        UserInfoBean userInfoBean = new MyGson().fromJson(response, UserInfoBean.class);
                        // This reply reports failure through an error flag and errormsg, unlike
                        // the isSuccess and msg fields checked for the type list.
                        if (userInfoBean.isIserror()) {
                            getView().onError(userInfoBean.getErrormsg());
                            return;
                        }
                        UserInfoBean.DataBean dataBean = userInfoBean.getData();
                        // A user found by card still fails here unless their right group passes
                        // CheckServicePermissionUtil, and in that case no record is posted.
                        if (!CheckServicePermissionUtil.userHasPermission(dataBean.getUserRightGroup())) {
                            getView().onError("暂无权限使用");
                            return;
                        }
                        // The clock record is posted only after the lookup reports no error and
                        // the user passes the permission check.
                        ServiceRecord(dataBean.getUserID(), ServiceTypeID, "刷卡");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * Identifies the user from a base64 image posted with imageType BASE64. It then applies the
     * same error and permission checks as getCardInfo, plus a similarity threshold, before
     * posting.
     */
    public void readFace(String base64, String ServiceTypeID) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("image", base64);
        jsonObject.put("imageType", "BASE64");
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbyface")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<>())//把返回的对象，包装成Observable<Response<String>>
                .map(new Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> stringResponse) throws Exception {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())//线程调度
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        UserInfoBean userInfoBean = new MyGson().fromJson(response, UserInfoBean.class);
                        if (userInfoBean.isIserror()) {
                            getView().onError(userInfoBean.getErrormsg());
                            return;
                        }
                        UserInfoBean.DataBean dataBean = userInfoBean.getData();
                        if (!CheckServicePermissionUtil.userHasPermission(dataBean.getUserRightGroup())) {
                            getView().onError("暂无权限使用");
                            return;
                        }
                        // Both values arrive as strings and are parsed to double, then compared
                        // numerically. A score of 85.5 against a stored face value of 80 passes,
                        // while 79.9 is rejected without posting a record.
                        double faceSimilarity = Double.parseDouble(dataBean.getUserScore());
                        double saveFaceValue = Double.parseDouble(SpUtils.getFaceValue());

                        if (faceSimilarity < saveFaceValue) {
                            getView().onError("识别失败，相似度过低");
                            return;
                        }
                        // Detile carries "人脸" here and "刷卡" in getCardInfo, so the stored record
                        // shows how the user was identified.
                        ServiceRecord(dataBean.getUserID(), ServiceTypeID, "人脸");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void ServiceRecord(String userID, String ServiceTypeID, String method) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("DeviceCode", SpUtils.getAndroidDeviceId());
        jsonObject.put("ClockTypeID", ServiceTypeID);
        // Holds the identification method string supplied by the caller.
        jsonObject.put("Detile", method);
        jsonObject.put("UserID", userID);
        jsonObject.put("SpaceID", SpUtils.getSpaceID());
        jsonObject.put("BranchLibID", SpUtils.getBranchLibID());

        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/Clock/AddClockRecord")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<>())//把返回的对象，包装成Observable<Response<String>>
                .map(new Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> stringResponse) throws Exception {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())//线程调度
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        BaseBean baseBean = new MyGson().fromJson(response, BaseBean.class);
                        if (!baseBean.isSuccess()) {
                            // A rejected record shows the server's errormsg. A transport failure
                            // or a failure in the map step shows the generic retry message in
                            // onError below.
                            getView().onError(baseBean.getErrormsg());
                            return;
                        }
                        getView().onComplete("打卡成功");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }
}
