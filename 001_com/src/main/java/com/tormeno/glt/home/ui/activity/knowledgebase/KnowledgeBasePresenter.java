/*
 * Fetches knowledge types and each type's items for the knowledge base screen. Both requests share
 * one pipeline: a GET returned as text, passed through CheckServiceMessageUtil.check, parsed with
 * MyGson, switched to the right schedulers and observed with a CommonObserver whose disposable
 * joins the view's disposables. A successful type load records questionCount, hands the list to
 * the view and at once calls loadTypeInfo for the first type, so one loadType call fills both
 * lists. Every failure leaves the loading layout in Error, set directly, through the view's
 * onError, or both.
 */
package com.tormeno.glt.home.ui.activity.knowledgebase;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class KnowledgeBasePresenter extends BasePresenterImpl<KnowledgeBaseContract.View> implements KnowledgeBaseContract.Presenter {
    /**
     * Count from the latest type response, read by the fragment as the count extra for
     * AnswerActivity; stays 0 until a type load succeeds.
     */
    public int questionCount = 0;
    @Override
    public void loadType() {
        // The AppsOid is looked up in MyApp.AppsMap under the knowledge base key.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/knowledgetype/all")
                .params("AppsOid", MyApp.AppsMap.get("知识库"))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse ->
                        new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), KnowledgeTypeBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<KnowledgeTypeBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getDisposables().add(d);
                        // Only the type load sets Loading; the item load leaves the status alone
                        // until its own success sets Success.
                        getView().getloadingLayout().setStatus(LoadingLayout.Loading);
                    }

                    @Override
                    public void onSuccess(KnowledgeTypeBean baseBean) {
                        if (!baseBean.isIserror()){
                            List<KnowledgeTypeBean.DataBean.ListBean> list = baseBean.getData().getList();
                            // An empty list counts as a failure, so the view's loadType, which
                            // reads the first element, is never called with it.
                            if (list.size()==0){
                                getView().onError("未获取到题库类型");
                                return;
                            }
                            questionCount = baseBean.getData().getCount();
                            getView().loadType(list);
                            // Loads the first type's items right away, matching the typeIndex 0
                            // the view has just set.
                            loadTypeInfo(list.get(0).getKnowledgeTypeID());
                        }else{
                            // A server-flagged error only sets the Error status; no message is
                            // shown.
                            getView().getloadingLayout().setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The view's onError sets Error as well and shows the message as a toast.
                        getView().getloadingLayout().setStatus(LoadingLayout.Error);
                        getView().onError(errorMsg);
                    }
                });

    }

    @Override
    public void loadTypeInfo(String KnowledgeTypeID) {
        // Queried by the type ID alone, unlike the type list, which is scoped by AppsOid.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/knowledge/getknowledgealllist")
                .params("KnowledgeTypeID", KnowledgeTypeID)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse ->
                        new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), KnowledgeInfoBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<KnowledgeInfoBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // No Loading status here, so switching types keeps the current list on
                        // screen until new items replace it.
                        getView().getDisposables().add(d);

                    }

                    @Override
                    public void onSuccess(KnowledgeInfoBean baseBean) {
                        // The dialog is dismissed on every outcome, but the loading layout returns
                        // to Success only after items arrive.
                        getView().getCustomDialog().dismiss();
                        if (!baseBean.isIserror()) {
                            List<KnowledgeInfoBean.DataBean.ListBean> list = baseBean.getData().getList();
                            // An empty list is passed through, and the fragment's empty view
                            // covers it.
                            getView().loadTypeInfo(list);
                            getView().getloadingLayout().setStatus(LoadingLayout.Success);
                        } else {
                            // The server's own error text becomes the toast, and the view's
                            // onError sets the Error status.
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
}
