/*
 * Talks to the knowledge-question service for the quiz screen. loadData fetches questions through
 * OkGo and RxJava, parses the checked response text into AnswerBean, records each question's
 * correct-option index and hands the list to the view. addJiFen builds a JSON request from that
 * same list with the user's answers, posts it and reports the returned total score. Both chains
 * add their Disposable to the view's collection, and both send failures to the view's onError.
 */
package com.tormeno.glt.home.ui.activity.answer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AnswerPresenter extends BasePresenterImpl<AnswerContract.View> implements AnswerContract.Presenter {

    @Override
    public void loadData(String knowledgeID, int rows) {
        // GET with knowledgeID and rows as query parameters; in the map step, the raw string
        // passes through CheckServiceMessageUtil.check before MyGson parses it.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/knowledgequestion/all")
                .params("knowledgeID", knowledgeID)
                .params("rows", rows)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), AnswerBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<AnswerBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Registers the subscription with the view and switches the loading layout
                        // to Loading before any result arrives.
                        getView().getDisposables().add(d);
                        getView().getloadingLayout().setStatus(LoadingLayout.Loading);
                    }

                    @Override
                    public void onSuccess(AnswerBean baseBean) {
                        // Data is only read when iserror is false. An empty list is reported as an
                        // error rather than delivered as an empty quiz.
                        if (!baseBean.isIserror()) {
                            List<AnswerBean.DataBean.ListBean> listBeans = baseBean.getData().getList();
                            if (listBeans.size() == 0) {
                                getView().onError("未找到题库");
                                return;
                            }
                            // 记录每道题正确答案的下标
                            for (AnswerBean.DataBean.ListBean listBean : listBeans) {
                                List<AnswerBean.DataBean.ListBean.PosterQuestionOptions> posterQuestionOptions = listBean.getKnowledgeQuestionAnswers();
                                // Scans the options in order and stops at the first one marked
                                // true. For example, options [false, true, true] give an answer
                                // index of 1. If no option is true, Answer stays at its default of
                                // 0.
                                for (int i = 0; i < posterQuestionOptions.size(); i++) {
                                    if (posterQuestionOptions.get(i).isTrue()) {
                                        listBean.setAnswer(i);
                                        break;
                                    }
                                }
                            }
                            // The list reaches the view only after every question has been through
                            // the index scan.
                            getView().loadData(listBeans);
                        } else {
                            getView().onError(baseBean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError(errorMsg);
                    }
                });
    }

    @Override
    public void addJiFen(String userBarCode, List<AnswerBean.DataBean.ListBean> listBeans) {
        // Request fields are the user's bar code, the app ID looked up in MyApp.AppsMap under a
        // fixed key, and the current time in milliseconds as the batch record.
        JSONObject requestBean = new JSONObject();
        requestBean.put("userBarCode", userBarCode);
        requestBean.put("AppsOid", MyApp.AppsMap.get("知识库"));
        requestBean.put("BatchRecord", System.currentTimeMillis());

        JSONArray knowledgeQuestionList = new JSONArray();
        // Each question becomes {knowledgeQuestionID, knowledgeQuestionAnswerList: [userAnswers]}.
        // Because getUserAnswers returns "" instead of null, each list holds exactly one string,
        // even for an unanswered question.
        for (AnswerBean.DataBean.ListBean listBean : listBeans) {
            JSONObject lb = new JSONObject();
            lb.put("knowledgeQuestionID", listBean.getKnowledgeQuestionID());
            JSONArray knowledgeQuestionAnswerList = new JSONArray();
            knowledgeQuestionAnswerList.add(listBean.getUserAnswers());
            lb.put("knowledgeQuestionAnswerList", knowledgeQuestionAnswerList);
            knowledgeQuestionList.add(lb);
        }
        requestBean.put("knowledgeQuestionList", knowledgeQuestionList);

        // The body is built by CommonUtil.getRequestBody from the JSON object, and the checked
        // reply is parsed as AnswerResultBean.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/knowledgequestion/finishknowledgequestion")
                .upRequestBody(CommonUtil.getRequestBody(requestBean))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), AnswerResultBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<AnswerResultBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Only registers the subscription; this request does not touch the loading
                        // layout.
                        getView().getDisposables().add(d);
                    }

                    @Override
                    public void onSuccess(AnswerResultBean baseBean) {
                        // The view's custom dialog is dismissed before the result is checked, so
                        // it closes both on success and on a server-reported error.
                        getView().getCustomDialog().dismiss();
                        if (!baseBean.isIserror()) {
                            // onComplete receives the total score taken from the response data.
                            getView().onComplete(baseBean.getData().getTotalScore());
                        } else
                            getView().onError(baseBean.getErrormsg());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError(errorMsg);
                    }
                });
    }
}
