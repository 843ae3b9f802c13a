/*
 * Sends the POST requests behind the union book search screen and passes the results to the view:
 * joined unions, a union's grades, its member schools, per-school hit counts and paged catalogue
 * results. Each method builds a JSON body and posts it to a path under
 * SpUtils.getPERSONAL_BASE_URL(). The response text goes through CheckServiceMessageUtil.check and
 * the Transform.switchSchedulers transformer, and then to view callbacks that belong to that
 * request. Each request hands its Disposable to the view in onStart, and all but loadLianMeng
 * parse the body with MyGson. The grade and school maps treat the key "0000" as no filter, which
 * is the ID that SchoolBean.DataBean.getList gives its added leading entry.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.booksearch;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class BookSearchPresenter extends BasePresenterImpl<BookSearchContract.View> implements BookSearchContract.Presenter {
    /**
     * Unlike the other requests, this one does not parse the checked response text and passes it
     * to onComplete as it is.
     */
    @Override
    public void loadLianMeng(String UserID) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UserID", UserID);
               OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/cross/getjoinedunion")
                    .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<String>())
                    .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                    .compose(Transform.switchSchedulers())
                    .subscribe(new CommonObserver<String>() {
                        @Override
                        public void onStart(Disposable disposable) {
                            getView().onStart(disposable);
                        }

                        @Override
                        public void onSuccess(String response) {
                            getView().onComplete(response);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            // The observer's errorMsg is dropped here and in every other onError
                            // of this class, so the view always gets the same fixed text.
                            getView().onError("数据获取失败,请重试");
                        }
                    });
    }

    /**
     * Loads the grade list of one union and reports its start through startLoadXueji, so this
     * request's Disposable reaches the view apart from the others.
     */
    @Override
    public void GetUnionGradeList(String UnionCode) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UnionNo", UnionCode);
               OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/cross/getuniongradelist")
                    .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<String>())
                    .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                    .compose(Transform.switchSchedulers())
                    .subscribe(new CommonObserver<String>() {
                        @Override
                        public void onStart(Disposable disposable) {
                            getView().startLoadXueji(disposable);
                        }

                        @Override
                        public void onSuccess(String response) {
                            XueJIBean xueJIBean = new MyGson().fromJson(response, XueJIBean.class);
                            // Success depends on the parsed success flag, so a well-formed reply
                            // with success false still goes to loadXueJiError, carrying the
                            // server's msg.
                            if (xueJIBean.isSuccess()) {
                                getView().loadXueJi(xueJIBean.getData().getList());
                            } else {
                                getView().loadXueJiError(xueJIBean.getMsg());
                            }

                        }

                        @Override
                        public void onError(String errorMsg) {
                            getView().loadXueJiError("数据获取失败,请重试");
                        }
                    });
    }

    @Override
    public void GetUnionSchoolList(String UnionCode, Map<String, String> GradeList) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UnionNo", UnionCode);
        // If the "0000" key is present, the GradeList field is left out of the body. Otherwise the
        // map values, not its keys, are sent in iteration order; for example {"g1":"A","g2":"B"}
        // becomes ["A","B"].
        if (!GradeList.containsKey("0000")) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.addAll(GradeList.values());
            jsonObject.put("GradeList", jsonArray);
        }

               OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/cross/getunionmemberslist")
                    .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<String>())
                    .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                    .compose(Transform.switchSchedulers())
                    .subscribe(new CommonObserver<String>() {
                        @Override
                        public void onStart(Disposable disposable) {
                            getView().startLoadAllSchool(disposable);
                        }

                        @Override
                        public void onSuccess(String response) {
                            SchoolBean schoolBean = new MyGson().fromJson(response, SchoolBean.class);
                            if (schoolBean.isSuccess()) {
                                // getList puts a "0000" entry in front of the parsed schools, so
                                // the view receives it as the first choice.
                                getView().loadAllSchool(schoolBean.getData().getList());
                            } else {
                                getView().loadAllSchoolError(schoolBean.getMsg());
                            }

                        }

                        @Override
                        public void onError(String errorMsg) {
                            getView().loadAllSchoolError("数据获取失败,请重试");
                        }
                    });

    }

    /**
     * Here the map keys are sent. A "0000" key gives an empty array that is still put in the body:
     * a SchoolList with keys "0000" and "s1" sends SchoolList [].
     */
    @Override
    public void getSchoolBookCount(String UnionCode, Map<String, String> GradeList, Map<String, String> SchoolList, String SearchKey, String SearchType) {
        JSONArray schoolArray = new JSONArray();
        if (!SchoolList.containsKey("0000")) {
            schoolArray.addAll(SchoolList.keySet());
        }

        JSONArray gradeArray = new JSONArray();
        if (!GradeList.containsKey("0000")) {
            gradeArray.addAll(GradeList.keySet());
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("SearchKey", SearchKey);
        jsonObject.put("Options", SearchType);
        jsonObject.put("UnionNo", UnionCode);
        jsonObject.put("SchoolList", schoolArray);
        jsonObject.put("GradeList", gradeArray);


               OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/cross/getsearchcount")
                    .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<String>())
                    .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                    .compose(Transform.switchSchedulers())
                    .subscribe(new CommonObserver<String>() {
                        @Override
                        public void onStart(Disposable disposable) {
                            getView().startLoadSelectSchool(disposable);
                        }

                        @Override
                        public void onSuccess(String response) {
                            SchoolBean schoolBean = new MyGson().fromJson(response, SchoolBean.class);
                            if (schoolBean.isSuccess()) {
                                // getSelectList returns the parsed list as it is, without the
                                // "0000" entry that getList would add.
                                getView().loadSelectSchool(schoolBean.getData().getSelectList());
                            } else {
                                getView().loadSelectSchoolError(schoolBean.getMsg());
                            }

                        }

                        @Override
                        public void onError(String errorMsg) {
                            getView().loadSelectSchoolError("数据获取失败,请重试");
                        }
                    });

    }

    @Override
    public void GetUnionBookList(String UnionCode, final String SchoolID, final int page, String SearchKey, String SearchType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Page", page);
        // The page size is fixed at 20 rows, and page is sent unchecked as the caller gave it.
        jsonObject.put("Rows", 20);
        jsonObject.put("SearchKey", SearchKey);
        jsonObject.put("Options", SearchType);
        jsonObject.put("UnionNo", UnionCode);
        JSONArray jsonArray = new JSONArray();
        // The single school ID is still wrapped in an array, keeping the same SchoolList shape
        // that getSchoolBookCount sends.
        jsonArray.add(SchoolID);
        jsonObject.put("SchoolList", jsonArray);

               OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/cross/getsearchcatalogue")
                    .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<String>())
                    .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                    .compose(Transform.switchSchedulers())
                    .subscribe(new CommonObserver<String>() {
                        @Override
                        public void onStart(Disposable disposable) {
                            getView().startLoadBook(disposable);
                        }

                        @Override
                        public void onSuccess(String response) {
                            BookListBean bookListBean = new MyGson().fromJson(response, BookListBean.class);
                            if (bookListBean.isSuccess()) {
                                // page is passed back on success and on both error paths, so the
                                // view can tie each result or failure to the page it asked for.
                                getView().loadBook(page, bookListBean.getData().getList());
                            } else {
                                getView().loadBookError(page, bookListBean.getMsg());
                            }

                        }

                        @Override
                        public void onError(String errorMsg) {
                            getView().loadBookError(page, "数据获取失败,请重试");
                        }
                    });

    }

}
