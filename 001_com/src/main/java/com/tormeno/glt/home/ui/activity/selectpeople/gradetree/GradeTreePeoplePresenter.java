/*
 * Loads a grade, department or organisation tree and the people under a chosen node, and searches
 * people by keyword, passing the results to the view. getGradeTree records the tree type in
 * TreeType, and getUserSimpleList and searchUser later branch on it, so the tree should be loaded
 * before either is called. Every request runs the same pipeline: a GET that yields the response
 * body as text, which CheckServiceMessageUtil.check processes and MyGson turns into a bean. The
 * observer keeps the subscription in the view's disposables and shows a dialog while the request
 * runs. It then dismisses the dialog and hands the view either the data or the server message.
 */
package com.tormeno.glt.home.ui.activity.selectpeople.gradetree;

import android.text.TextUtils;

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

/**
 * Holds no data of its own besides TreeType; each result goes straight to the view through
 * getView().
 */
public class GradeTreePeoplePresenter extends BasePresenterImpl<GradeTreePeopleContract.View> implements GradeTreePeopleContract.Presenter {


    /**
     * Tree kind from the last getGradeTree call: 0 grade, 1 department, 2 organisation. It is an
     * int field, so it stays 0 until getGradeTree runs, and the user queries then take the grade
     * branch.
     */
    private int TreeType;


    /**
     * 获取年级树
     */
    public void getGradeTree(int type) {
        // Stored before the request is sent, so later user queries follow the tree type just asked
        // for, even if this request fails.
        TreeType = type;
        String url = "";
        // Picks the endpoint path, which is appended to the personal base URL below.
        switch (type) {
            case 0://年级
                url = "micro/basic/open/grade/getGradeTree";
                break;
            case 1://部门
                url = "micro/basic/open/department/getDepartmentTree";
                break;
            case 2://组织机构
                url = "micro/basic/open/department/getOrgDepartmentTree";
                break;
        }

        // StringConvert keeps the body as text and ObservableResponse wraps the call as an
        // Observable, so map can parse it. CheckServiceMessageUtil.check runs on the response
        // before Gson parses it into GradeTreeBean.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + url)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, GradeTreeBean>() {
                    @Override
                    public GradeTreeBean apply(Response<String> stringResponse) throws Exception {
                        return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), GradeTreeBean.class);
                    }
                })
                .compose(Transform.<GradeTreeBean>switchSchedulers())
                .subscribe(new CommonObserver<GradeTreeBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Registering the Disposable with the view lets the view cancel the call;
                        // the dialog stays up until onSuccess or onError dismisses it.
                        getView().getDisposables().add(d);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(GradeTreeBean baseBean) {
                        // Dismissed before the success check, so the dialog closes whether the
                        // server reports success or a failure message.
                        getView().getCustomDialog().dismiss();
                        if (baseBean.isSuccess()) {
                            // Only the data part of the bean reaches the view; a server-side
                            // failure goes to onError with the bean's message instead.
                            getView().getGradeTree(baseBean.getData());
                        } else {
                            getView().onError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        // Transport or parsing failures arrive here as a message string and use
                        // the same view error path as a failed bean.
                        getView().onError(errorMsg);
                    }
                });
    }

    /**
     * @param GradeID   查询班级的id
     * @param GradeType 请求类型
     */
    public void getUserSimpleList(String GradeID, final String GradeType) {

        // Chooses the query shape from the tree last loaded by getGradeTree, not from GradeType.
        switch (TreeType) {
            case 0:

                // Grade tree: filters by GradeID and GradeType and asks for page 1 with up to 2000
                // rows, so it asks for one page only and never for a second.
                OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/basic/open/user/getUserList")
                        .params("GradeID", GradeID)
                        .params("GradeType", GradeType)
                        .params("Page", 1)
                        .params("Rows", 2000)
                        .converter(new StringConvert())
                        .adapt(new ObservableResponse<String>())
                        .map(new Function<Response<String>, GradeUserBean>() {
                            @Override
                            public GradeUserBean apply(Response<String> stringResponse) throws Exception {
                                return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), GradeUserBean.class);
                            }
                        })
                        .compose(Transform.<GradeUserBean>switchSchedulers())
                        .subscribe(new CommonObserver<GradeUserBean>() {
                            @Override
                            public void onStart(Disposable d) {
                                getView().getDisposables().add(d);
                                getView().getCustomDialog().show();
                            }

                            @Override
                            public void onSuccess(GradeUserBean baseBean) {
                                getView().getCustomDialog().dismiss();

                                if (baseBean.isSuccess()) {
                                    // Hands over only the list inside the data object; a
                                    // successful bean is expected to carry non-null data.
                                    getView().getUserSimpleList(baseBean.getData().getList());
                                } else {
                                    getView().onError(baseBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                getView().getCustomDialog().dismiss();
                                getView().onError(errorMsg);
                            }
                        });
                break;
            case 1:
            // Department and organisation trees share one query; the node id goes in as
            // DepartmentID rather than GradeID.
            case 2:

                // The Type value depends on the tree: an empty string when TreeType is 1, or "org"
                // when it is 2. gradeType is always "school" here.
                OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/basic/open/user/getUserList")
                        .params("DepartmentID", GradeID)
                        .params("Page", 1)
                        .params("Rows", 2000)
                        .params("Type", TreeType == 1 ? "" : "org")
                        .params("gradeType", "school")
                        .converter(new StringConvert())
                        .adapt(new ObservableResponse<String>())
                        .map(new Function<Response<String>, GradeUserBean>() {
                            @Override
                            public GradeUserBean apply(Response<String> stringResponse) throws Exception {
                                return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), GradeUserBean.class);
                            }
                        })
                        .compose(Transform.<GradeUserBean>switchSchedulers())
                        .subscribe(new CommonObserver<GradeUserBean>() {
                            @Override
                            public void onStart(Disposable d) {
                                getView().getDisposables().add(d);
                                getView().getCustomDialog().show();
                            }

                            @Override
                            public void onSuccess(GradeUserBean baseBean) {
                                getView().getCustomDialog().dismiss();

                                if (baseBean.isSuccess()) {
                                    getView().getUserSimpleList(baseBean.getData().getList());
                                } else {
                                    getView().onError(baseBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                getView().getCustomDialog().dismiss();
                                getView().onError(errorMsg);
                            }
                        });
                break;
        }
    }

    /**
     * 获取搜到的人员信息
     *
     * @param name      搜索内容
     */
    public void searchUser(String name, final String GradeID, final String GradeType) {

        // An empty or null keyword returns before any request, so the view gets no callback and
        // its list is left as it was.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        switch (TreeType) {
            case 0:

                // Grade search covers every grade type ("all") and asks for at most 50 matches on
                // page 1.
                OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/basic/open/user/getUserAll")
                        .params("GradeType", "all")
                        .params("Page", 1)
                        .params("Rows", 50)
                        .params("SearchKey", name)
                        .converter(new StringConvert())
                        .adapt(new ObservableResponse<String>())
                        .map(new Function<Response<String>, GradeUserBean>() {
                            @Override
                            public GradeUserBean apply(Response<String> stringResponse) throws Exception {
                                return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), GradeUserBean.class);
                            }
                        })
                        .compose(Transform.<GradeUserBean>switchSchedulers())
                        .subscribe(new CommonObserver<GradeUserBean>() {
                            @Override
                            public void onStart(Disposable d) {
                                getView().getDisposables().add(d);
                                getView().getCustomDialog().show();
                            }

                            @Override
                            public void onSuccess(GradeUserBean baseBean) {
                                getView().getCustomDialog().dismiss();

                                if (baseBean.isSuccess()) {
                                    getView().getUserSimpleList(baseBean.getData().getList());
                                } else {
                                    getView().onError(baseBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                getView().getCustomDialog().dismiss();
                                getView().onError(errorMsg);
                            }
                        });

                break;
            case 1:
            case 2:
                // Department and organisation searches are scoped by SpUtils.getCode() as
                // DepartmentID and use the same Type rule as getUserSimpleList: an empty string
                // for 1, or "org" for 2.
                OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/basic/open/user/getUserAll")
                        .params("DepartmentID", SpUtils.getCode())
                        .params("Page", 1)
                        .params("Rows", 50)
                        .params("Type", TreeType == 1 ? "" : "org")
                        .params("SearchKey", name)
                        .converter(new StringConvert())
                        .adapt(new ObservableResponse<String>())
                        .map(new Function<Response<String>, GradeUserBean>() {
                            @Override
                            public GradeUserBean apply(Response<String> stringResponse) throws Exception {
                                return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), GradeUserBean.class);
                            }
                        })
                        .compose(Transform.<GradeUserBean>switchSchedulers())
                        .subscribe(new CommonObserver<GradeUserBean>() {
                            @Override
                            public void onStart(Disposable d) {
                                getView().getDisposables().add(d);
                                getView().getCustomDialog().show();
                            }

                            @Override
                            public void onSuccess(GradeUserBean baseBean) {
                                getView().getCustomDialog().dismiss();

                                if (baseBean.isSuccess()) {
                                    getView().getUserSimpleList(baseBean.getData().getList());
                                } else {
                                    getView().onError(baseBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                getView().getCustomDialog().dismiss();
                                getView().onError(errorMsg);
                            }
                        });
                break;
        }


    }
}
