/*
 * Fetches four borrowing rankings for a date range, one per method, and hands each result to the
 * view method of the same name. Each request posts the same JSON body to its own path under
 * SpUtils.getPERSONAL_BASE_URL(): the first page with 100 rows, plus starttime and endtime. The
 * reply is checked by CheckServiceMessageUtil, parsed into BookRankBean and moved through
 * Transform.switchSchedulers before the observer runs. Each observer registers its Disposable with
 * the view and pads a successful list to seven entries. It then reports either an empty message
 * with the list, or a message with null.
 */
package com.tormeno.glt.home.ui.activity.bookranking;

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

import java.util.List;

/**
 * Holds no state of its own. Nothing stops the four requests from overlapping, and each reports
 * only through its own view callback.
 */
public class BookRankingPresenter extends BasePresenterImpl<BookRankingContract.View> implements BookRankingContract.Presenter {

    /**
     * StartTime and EndTime go into the body unchanged as starttime and endtime; their format and
     * order are not checked here.
     */
    @Override
    public void GetBorrowBookRanking(String StartTime, String EndTime) {
        JSONObject jsonObject = new JSONObject();
        // Only the first page of 100 rows is requested, and entries beyond that page are never
        // fetched.
        jsonObject.put("Page", 1);
        jsonObject.put("Rows", 100);
        jsonObject.put("starttime", StartTime);
        jsonObject.put("endtime", EndTime);
        // Relative path; the base URL is read from SpUtils each time the method runs.
        String url = "micro/mobile/statistical/bookborrowrank";
        // The raw String reply passes through CheckServiceMessageUtil.check before MyGson parses
        // it into BookRankBean. The scheduler switch is applied before subscribe, so the observer
        // below runs on the schedulers Transform chooses.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + url)
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(response -> new MyGson().fromJson(CheckServiceMessageUtil.check(response), BookRankBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BookRankBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Adding d to the view's disposables lets the view cancel the request. The
                        // loading dialog opens here and is dismissed on both the success and the
                        // error path.
                        getView().getDisposables().add(d);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BookRankBean bookBean) {
                        getView().getCustomDialog().dismiss();
                        // isSuccess is the server's own flag, so a reply that parsed without error
                        // can still take the else branch and report msg.
                        if (bookBean.isSuccess()) {
                            List<BookRankBean.DataBean.ListBean> list = bookBean.getData().getList();
                            // pad the ranking to at least 7 entries
                            if (list.size() < 7) {
                                // For example, 4 entries give missing = 3, so three empty ListBean
                                // objects are appended and the list reaches 7. A list of 7 or more
                                // is left as it is.
                                int missing = 7 - list.size();
                                for (int i = 0; i < missing; i++) {
                                    list.add(new BookRankBean.DataBean.ListBean());
                                }
                            }
                            // An empty message with a non-null list tells the view the call
                            // succeeded; every failure path passes null instead.
                            getView().GetBorrowBookRanking("", list);
                        }else {
                            getView().GetBorrowBookRanking(bookBean.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        getView().getCustomDialog().dismiss();
                        // The view gets the same shape as a server-side failure: a message and a
                        // null list.
                        getView().GetBorrowBookRanking(message, null);
                    }
                });
    }

    /**
     * Same flow as GetBorrowBookRanking, posting to the GradeBorrowRank path.
     */
    @Override
    public void GetBorrowClassRanking(String StartTime, String EndTime) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Page", 1);
        jsonObject.put("Rows", 100);
        jsonObject.put("starttime", StartTime);
        jsonObject.put("endtime", EndTime);
        String url = "micro/mobile/Charts/GradeBorrowRank";
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + url)
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(response -> new MyGson().fromJson(CheckServiceMessageUtil.check(response), BookRankBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BookRankBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Unlike the book ranking, this start hook does not show the dialog, but
                        // both result paths still call dismiss.
                        getView().getDisposables().add(d);
                    }

                    @Override
                    public void onSuccess(BookRankBean bookBean) {
                        getView().getCustomDialog().dismiss();
                        if (bookBean.isSuccess()) {
                            List<BookRankBean.DataBean.ListBean> list = bookBean.getData().getList();
                            if (list.size() < 7) {
                                int missing = 7 - list.size();
                                for (int i = 0; i < missing; i++) {
                                    list.add(new BookRankBean.DataBean.ListBean());
                                }
                            }
                            getView().GetBorrowClassRanking("", list);
                        }else {
                            getView().GetBorrowClassRanking(bookBean.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        getView().getCustomDialog().dismiss();
                        getView().GetBorrowClassRanking(message, null);
                    }
                });
    }

    @Override
    public void GetBorrowDanweiOrBumenRanking(String StartTime, String EndTime) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Page", 1);
        jsonObject.put("Rows", 100);
        jsonObject.put("starttime", StartTime);
        jsonObject.put("endtime", EndTime);
        String url;
        // The organisation value from SpUtils picks the path. For example, a value of 4 selects
        // DeptBorrowRank and a value of 5 selects OrgDeptBorrowRank.
        switch (SpUtils.getSchoolOrganization()) {
            case 2:
            case 4:
                url = "micro/mobile/Charts/DeptBorrowRank";
                break;
            case 3:
            case 5:
                url = "micro/mobile/Charts/OrgDeptBorrowRank";
                break;
            default:
                // Any other value returns before a request is built, so no dialog opens and the
                // view's GetBorrowDanweiOrBumenRanking is never called. The view cannot tell this
                // apart from a reply that has not arrived yet.
                return;

        }
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + url)
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(response -> new MyGson().fromJson(CheckServiceMessageUtil.check(response), BookRankBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BookRankBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getDisposables().add(d);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BookRankBean bookBean) {
                        getView().getCustomDialog().dismiss();
                        if (bookBean.isSuccess()) {
                            List<BookRankBean.DataBean.ListBean> list = bookBean.getData().getList();
                            if (list.size() < 7) {
                                int missing = 7 - list.size();
                                for (int i = 0; i < missing; i++) {
                                    list.add(new BookRankBean.DataBean.ListBean());
                                }
                            }
                            getView().GetBorrowDanweiOrBumenRanking("", list);
                        }else {
                            getView().GetBorrowDanweiOrBumenRanking(bookBean.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        getView().getCustomDialog().dismiss();
                        getView().GetBorrowDanweiOrBumenRanking(message, null);
                    }
                });
    }

    /**
     * Posts to GradeUserBorrowRank with the same body, padding and reporting as the other three
     * methods.
     */
    @Override
    public void GetBorrowPeopleRanking(String StartTime, String EndTime) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Page", 1);
        jsonObject.put("Rows", 100);
        jsonObject.put("starttime", StartTime);
        jsonObject.put("endtime", EndTime);
        String url = "micro/mobile/Charts/GradeUserBorrowRank";
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + url)
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(response -> new MyGson().fromJson(CheckServiceMessageUtil.check(response), BookRankBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BookRankBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // As in GetBorrowClassRanking, no dialog is shown when the request starts.
                        getView().getDisposables().add(d);
                    }

                    @Override
                    public void onSuccess(BookRankBean bookBean) {
                        getView().getCustomDialog().dismiss();
                        if (bookBean.isSuccess()) {
                            List<BookRankBean.DataBean.ListBean> list = bookBean.getData().getList();
                            if (list.size() < 7) {
                                int missing = 7 - list.size();
                                for (int i = 0; i < missing; i++) {
                                    list.add(new BookRankBean.DataBean.ListBean());
                                }
                            }
                            // Success goes to the view's GetBorrowPeopleRanking using the same
                            // empty-message rule.
                            getView().GetBorrowPeopleRanking("", list);
                        }else {
                            getView().GetBorrowPeopleRanking(bookBean.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        getView().getCustomDialog().dismiss();
                        getView().GetBorrowPeopleRanking(message, null);
                    }
                });
    }
}
