/*
 * Loads department and user data for a people picker and hands the results to the view. Every
 * method builds an OkGo GET against the base URL from SpUtils, adapts it into an RxJava
 * Observable, passes the response through CheckServiceMessageUtil.check, applies
 * Transform.switchSchedulers, and subscribes with a CommonObserver that forwards start, success
 * and error to the attached view. getMainList and getClassList call the same department endpoint;
 * they differ only in where the parent ID comes from and which view callback gets the result.
 * getUserList alone parses the JSON itself, reads the server's error code and dismisses the view's
 * dialog.
 */
package com.tormeno.glt.home.ui.activity.selectpeople;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

public class SelectPeoplePresenter extends BasePresenterImpl<SelectPeopleContract.View> implements SelectPeopleContract.Presenter {


    @Override
    public void getMainList() {
        // parentID is the code stored in SpUtils, not a caller value. The raw response string goes
        // to onComplete for the view to parse.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/department/getdepartmentanduserlist")
                .params("parentID", SpUtils.getCode())
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable d) {
                        // The view, not the presenter, receives the Disposable for this request.
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        //数据刷新成功
                        getView().onComplete(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The detail in errorMsg is dropped, and the user sees a fixed "data fetch
                        // failed, please retry" text. getClassList and getClassUserList do the
                        // same.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void getClassList(String parentId) {
        // Same endpoint and pipeline as getMainList, but the caller supplies parentID and the raw
        // string goes to loadClassList instead of onComplete.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/department/getdepartmentanduserlist")
                .params("parentID", parentId)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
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
                        //数据刷新成功
                        getView().loadClassList(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void getClassUserList(String departmentId) {
        // Queries the user-list endpoint filtered by departmentID and passes the unparsed string
        // to loadClassUser.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getuserlist")
                .params("departmentID", departmentId)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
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
                        //数据刷新成功
                        getView().loadClassUser(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });

    }

    public void getUserList(String searchKey) {
        // Same user-list endpoint as getClassUserList, but filtered by searchKey instead of
        // departmentID.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getuserlist")
                .params("searchKey", searchKey)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map((Response<String> stringResponse) -> {
                    // The body is parsed into a ClassUserBean inside map, before switchSchedulers
                    // is applied, so the observer below is typed on the bean rather than on
                    // String.
                    String content = CheckServiceMessageUtil.check(stringResponse);
                    return new MyGson().fromJson(content, ClassUserBean.class);
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<ClassUserBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Unlike the other three methods, the Disposable is added to the view's
                        // own disposable collection rather than passed to getView().onStart.
                        getView().getDisposables().add(d);
                    }

                    @Override
                    public void onSuccess(ClassUserBean baseBean) {
                        //数据刷新成功
                        getView().getCustomDialog().dismiss();
                        // The dialog has already been dismissed on this path, and onError below
                        // dismisses it too. An errorcode of 0 sends the bean's list to searchUser;
                        // any other code shows the server's errormsg.
                        if (baseBean.getErrorcode() == 0) {
                            List<ClassUserBean.DataBean.ListBean> userList = baseBean.getData().getList();
                            getView().searchUser(userList);
                        } else {
                            getView().onError(baseBean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Here the observer's errorMsg is shown as it is, instead of the fixed
                        // message the other methods use.
                        getView().getCustomDialog().dismiss();
                        getView().onError(errorMsg);
                    }
                });
    }
}
