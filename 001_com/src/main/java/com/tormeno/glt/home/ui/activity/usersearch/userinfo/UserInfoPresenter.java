/*
 * Fetches a reader's current and past loans, online e-books, reading points, points records and
 * type rights from the personal base URL, and picks list layouts and backgrounds by the saved
 * style. Each request method builds an OkGo call and reads the body as a string. It runs that
 * string through CheckServiceMessageUtil.check inside map, applies Transform.switchSchedulers,
 * then reports to the view through CommonObserver callbacks. The callbacks call getView() with no
 * null check, so a view must be attached while a request is in flight. The base URL, device id and
 * style all come from SpUtils.
 */
package com.tormeno.glt.home.ui.activity.usersearch.userinfo;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.bookmanager.bookborrow.UserBookTypeBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class UserInfoPresenter extends BasePresenterImpl<UserInfoContract.View> implements UserInfoContract.Presenter {


    @Override
    public void loadUserBook(int Page, int Rows, String UserBarCode, int type, boolean first) {
        //0登陆读者可使用本接口查询当前读者的借阅信息
        //1获取用户借阅记录
        String url = SpUtils.getPERSONAL_BASE_URL() + (type == 0 ? "micro/dc/open/cloud/itemscollection/getmyborrowlist" : "micro/dc/open/cloud/circulationrecords/getmyhistorylist");
        // This is a GET, so page, rows and userbarcode go as lowercase query parameters, unlike
        // the POST methods below.
        OkGo.<String>get(url)
                .params("page", Page)
                .params("rows", Rows)
                .params("userbarcode", UserBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())//添加对Rx的支持
                .map(new Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> stringResponse) throws Exception {
                        // Check runs inside map, so any exception it throws ends the stream in the
                        // error path instead of reaching onSuccess.
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // The disposable goes to the view, which owns cancelling this request; no
                        // loading dialog is shown here.
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The first flag is passed through unchanged from the caller.
                        getView().userBook(response, first);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The view gets a fixed retry message, and errorMsg is not used.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * 获取电子图书
     *
     * @param Page
     * @param Rows
     * @param UserID
     * @param first
     */
    public void getchineseonline(int Page, int Rows, String UserID, boolean first) {

        // The body is JSON with capitalised keys Page, Rows and UserID, unlike the lowercase query
        // parameters of loadUserBook.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Page", Page);
        jsonObject.put("Rows", Rows);
        jsonObject.put("UserID", UserID);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/circulation/getchineseonline")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())//添加对Rx的支持
                .map(new Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> stringResponse) throws Exception {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {

                        // The result goes to the same userBook callback as loadUserBook, so the
                        // view handles both sources.
                        getView().userBook(response, first);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void loadUserScore(String UserBarCode) {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/ReadIntegral/GetReadIntegral")
                .params("UserBarCode", UserBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())//添加对Rx的支持
                .map(new Function<com.lzy.okgo.model.Response<String>, UserScoreBean>() {
                    @Override
                    public UserScoreBean apply(com.lzy.okgo.model.Response<String> stringResponse) throws Exception {
                        // The checked string is parsed into UserScoreBean inside map, so a JSON
                        // parse exception also ends in onError.
                        return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), UserScoreBean.class);
                    }
                })
                .compose(Transform.<UserScoreBean>switchSchedulers())
                .subscribe(new CommonObserver<UserScoreBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // The disposable is kept in the view's list so it can be disposed later,
                        // and the dialog stays up until a result arrives.
                        getView().getDisposables().add(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(UserScoreBean baseBean) {
                        // The dialog is dismissed before branching, so it closes whether errorcode
                        // is 0 or not.
                        getView().getCustomDialog().dismiss();
                        // Only errorcode 0 counts as success, and any other value shows the
                        // server's errormsg.
                        if (baseBean.getErrorcode() == 0) {
                            getView().loadUserScore(baseBean.getData());
                        } else {
                            getView().onError(baseBean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The dialog is dismissed here too; without this a failed request would
                        // leave it on screen.
                        getView().getCustomDialog().dismiss();
                        getView().onError(errorMsg);
                    }
                });
    }

    @Override
    public void loadUserScoreJl(String UserBarCode, int Page, int Rows, boolean first) {
        // RecordsType is always sent as 0 and the other parameters come from the caller. The
        // request otherwise follows the same flow as loadUserScore.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/ReadIntegral/GetMyIntegralRecords")
                .params("UserBarCode", UserBarCode)
                .params("RecordsType", 0)
                .params("Page", Page)
                .params("Rows", Rows)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())//添加对Rx的支持
                .map(new Function<com.lzy.okgo.model.Response<String>, UserScoreJlBean>() {
                    @Override
                    public UserScoreJlBean apply(com.lzy.okgo.model.Response<String> stringResponse) throws Exception {
                        return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), UserScoreJlBean.class);
                    }
                })
                .compose(Transform.<UserScoreJlBean>switchSchedulers())
                .subscribe(new CommonObserver<UserScoreJlBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().getDisposables().add(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(UserScoreJlBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        if (baseBean.getErrorcode() == 0) {
                            // Only the list inside data is delivered, together with the caller's
                            // first flag.
                            getView().loadUserScoreJl(baseBean.getData().getList(), first);
                        } else {
                            getView().onError(baseBean.getErrormsg());
                        }

                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError(errorMsg);
                    }
                });
    }

    public void GetUserTypesRight(String UserBarCode) {
        // The bar code is concatenated straight into the query string rather than added with
        // params.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getusertypesright?userbarcode=" + UserBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())//添加对Rx的支持
                .map(new Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> stringResponse) throws Exception {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);

                    }

                    @Override
                    public void onSuccess(String response) {
                        UserBookTypeBean userBookTypeBean = new MyGson().fromJson(response, UserBookTypeBean.class);
                        // When iserror is set, an empty list is delivered rather than an error. So
                        // the view gets a list from this method both on success and on failure.
                        if (userBookTypeBean.isIserror()) {
                            getView().GetUserTypesRight(new ArrayList<>());
                        } else {
                            getView().GetUserTypesRight(userBookTypeBean.getData().getList());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // A failed request also yields an empty list, so the view never sees an
                        // error message from this method.
                        getView().GetUserTypesRight(new ArrayList<>());
                    }
                });
    }

    public void circBook(String UserBarCode, String ItemID) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userBarCode", UserBarCode);
        jsonObject.put("itemID", ItemID);
        // The device id is sent with the bar code and item id in the JSON body.
        jsonObject.put("deviceCode", SpUtils.getAndroidDeviceId());
        RequestBody requestBody = CommonUtil.getRequestBody(jsonObject);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/renew")
                .upRequestBody(requestBody)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())//添加对Rx的支持
                .map(new Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> stringResponse) throws Exception {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().getCustomDialog().dismiss();
                        BaseBean baseBean = new MyGson().fromJson(response, BaseBean.class);
                        // The server's iserror flag and message go to xujieState as they are, so
                        // the view decides how to show a refused renewal; only transport or check
                        // failures use onError.
                        getView().xujieState(baseBean.isIserror(), baseBean.getErrormsg());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    public int getDqjyItemRes() {
        // Both branches give the same layout, so style has no effect here.
        return SpUtils.getStyle() == 1 ? R.layout.item_user_book : R.layout.item_user_book;
    }

    public int getLsjyItemRes() {
        // As with the current-loan layout, both branches return the same resource.
        return SpUtils.getStyle() == 1 ? R.layout.item_user_book_ls : R.layout.item_user_book_ls;
    }

    public int getTsBgImgRes() {
        // Style 1 picks the default background and any other style the child_ variant. The same
        // rule holds for the three getters below.
        return SpUtils.getStyle() == 1 ? R.drawable.bg_item_book_tushu : R.drawable.child_bg_item_book_tushu;
    }

    //期刊
    public int getQkBgImgRes() {
        return SpUtils.getStyle() == 1 ? R.drawable.bg_item_book_qikan : R.drawable.child_bg_item_book_qikan;
    }

    public int getJrBgImgRes() {
        return SpUtils.getStyle() == 1 ? R.mipmap.bg_jieru : R.mipmap.child_bg_jr;
    }

    public int getGhBgImgRes() {
        return SpUtils.getStyle() == 1 ? R.mipmap.bg_guihuan : R.mipmap.child_bg_gh;
    }
}
