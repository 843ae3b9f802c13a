/*
 * Looks users up in several ways, by RFID card, barcode or face image, and runs pre-borrowing
 * checks on a barcode. Every request follows one pipeline: an OkGo call read as text, passed
 * through CheckServiceMessageUtil.check, switched to the right schedulers and observed by a
 * CommonObserver that hands its disposable to the view's onStart. Plain lookups forward the raw
 * checked response to onComplete for the view to parse, while the two-argument barcode lookup
 * first validates permission and name. getLibraryOutTimeList refuses users with overdue items and
 * only then calls getUserTypesRight, which hands the parsed rights to the view. The four lookups
 * replace any failure with one fixed retry message; the last two pass the original error message
 * on.
 */
package com.tormeno.glt.home.ui.activity.login;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.bookmanager.bookborrow.UserBookTypeBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements LoginContract.Presenter {
    @Override
    public void getCardInfo(String Card) {
        // The card value is appended as the rfid query parameter, and the raw checked response
        // goes to onComplete.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbyrfid?rfid=" + Card)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                }).compose(Transform.switchSchedulers())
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
                        // Any failure, including one raised by the response check, is replaced by
                        // the same fixed retry message.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void getUserInfoByBarCode(String UserBarCode) {
        // Same flow as getCardInfo, keyed by barcode; the overload below adds permission and name
        // checks before reporting success.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbybarcode?barcode=" + UserBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                }).compose(Transform.switchSchedulers())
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

    //校验权限及姓名与账号是否匹配后登录
    public void getUserInfoByBarCode(String name, String UserBarCode) {
        // The checks run in order, each ending the call with its own message: the server error
        // flag, then the user's right group, then the name. Only when all pass does the unparsed
        // response reach onComplete, so the view parses it again.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbybarcode?barcode=" + UserBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                }).compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        UserInfoBean userInfo = new MyGson().fromJson(response, UserInfoBean.class);
                        if (userInfo.isIserror()) {
                            getView().onError(userInfo.getErrormsg());
                            return;
                        }

                        UserInfoBean.DataBean data = userInfo.getData();

                        // The right group checked here comes from this response.
                        if (!CheckServicePermissionUtil.userHasPermission(data.getUserRightGroup())) {
                            getView().onError("没有权限使用该功能");
                            return;
                        }

                        // TextUtils.equals is null-safe: name "A" against a stored "B" fails with
                        // the mismatch message, while two nulls would pass.
                        if (!TextUtils.equals(name, data.getUserName())){
                            getView().onError("姓名和账号不匹配");
                            return ;
                        }

                        getView().onComplete(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void readFace(String base) {
        // The face image travels in a JSON body with the image and its BASE64 type, posted rather
        // than put in the query.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("image",base);
        jsonObject.put("imageType","BASE64");
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbyface")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                }).compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable d) {
                        // Each request hands its disposable to the view's onStart, which manages
                        // its lifetime.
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
     * Parses the checked response into UserBookTypeBean and hands only its data to the view;
     * unlike the lookups above, failures keep their original message.
     */
    public void getUserTypesRight(String userBarCode) {

        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getusertypesright?userbarcode=" + userBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                }).compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        UserBookTypeBean userBookTypeBean = new MyGson().fromJson(response, UserBookTypeBean.class);
                        if (userBookTypeBean.isIserror()) {
                            getView().onError(userBookTypeBean.getErrormsg());
                            return;
                        }

                        getView().getUserTypesRight(userBookTypeBean.getData());

                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError(errorMsg);
                    }
                });
    }

    /**
     * Gate before getUserTypesRight: rights for the same barcode are fetched only when the user
     * has nothing overdue.
     */
    public void getLibraryOutTimeList(final String userBarCode) {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getovertimelist")
                .params("userbarcode", userBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map((Function<Response<String>, String>) stringResponse ->
                        CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        UserYqBookBean userYqBookBean = new MyGson().fromJson(response, UserYqBookBean.class);
                        // A server-flagged error stops the chain with the server's message.
                        if (userYqBookBean.isIserror()) {
                            getView().onError(userYqBookBean.getErrormsg());
                            return;
                        }

                        // Any overdue entry blocks: for example, one overdue item yields the
                        // refusal and no rights request, with the message ending in the book name
                        // from SpUtils.
                        if (userYqBookBean.getData().getList().size() > 0) {
                            getView().onError("请先归还逾期" + SpUtils.getBookName());
                            return;
                        }
                        // Chained only on success, so the view sees a second onStart for this
                        // request.
                        getUserTypesRight(userBarCode);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError(errorMsg);
                    }
                });
    }
}
