/*
 * Sends the two POST requests behind the news screen, both built on the base URL from SpUtils.
 * Each response string passes through CheckServiceMessageUtil.check and Transform.switchSchedulers
 * before a CommonObserver forwards it to the view. The column request hands the raw JSON to the
 * view's onStart, onComplete and onError. The list request asks for one page of 20 rows and writes
 * the result straight into the adapter it is given. Page 1 replaces the adapter's data and later
 * pages append to it. The load-more state is set from the size of the page returned.
 */
package com.tormeno.glt.home.ui.activity.graphicpublish;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class GraphicPublishPresenter extends BasePresenterImpl<GraphicPublishContract.View> implements GraphicPublishContract.Presenter {




    @Override
    public void GetWebContentColumnName() {
        // The column JSON goes to the view unparsed, and the view's onComplete decodes it.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/dc/Book/GetWebContentColumnName")
         .converter(new StringConvert())
         .adapt(new ObservableResponse<>())
         .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
         .compose(Transform.switchSchedulers())
         .subscribe(new CommonObserver<String>() {
             @Override
             public void onStart(Disposable disposable) {
                 getView().onStart(disposable);
             }

             @Override
             public void onSuccess(String result) {
                 getView().onComplete(result);
             }

             @Override
             public void onError(String e) {
                 // The observer's own message is dropped and a fixed message is shown instead.
                 getView().onError("数据获取失败,请重试");
             }
         });
    }

    @Override
    public void GetWebContentList( String ContentColumn, int Page, GraphicPublishFragment.NewsAdapter newsAdapter) {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/dc/Book/GetWebContentList")
         .params("ContentColumn",ContentColumn)
         .params("Rows",20)
         .params("Page",Page)
         .converter(new StringConvert())
         .adapt(new ObservableResponse<>())
         .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
         .compose(Transform.switchSchedulers())
         .subscribe(new CommonObserver<String>() {
             @Override
             public void onStart(Disposable disposable) {
                 getView().loadNewsStart(disposable);
             }

             @Override
             public void onSuccess(String result) {
                 NewsListBean newsListBean = new MyGson().fromJson(result, NewsListBean.class);
                 // A service-reported error still reaches the view as a message. For pages after
                 // the first, load-more is also marked failed so it can be retried.
                 if (newsListBean.isIserror()){
                     getView().loadNewsErr(newsListBean.getErrormsg());
                     if(Page>1){
                         newsAdapter.loadMoreFail();
                     }
                 }else {
                     List<NewsListBean.DataBean.ListBean> list = newsListBean.getData().getList();
                     // Page 1 replaces the list, which clears the previous column's items after a
                     // column switch or a refresh.
                     if(Page==1){
                         newsAdapter.replaceData(list);
                     }else {
                         newsAdapter.addData(list);
                     }
                     // A short page (e.g. 7 of 20) means the column is exhausted, so load-more is
                     // ended. A full page leaves it open for the next request.
                     if(list.size()<20){
                         newsAdapter.loadMoreEnd();
                     }else {
                         newsAdapter.loadMoreComplete();
                     }
                     // An empty message makes the view show no toast but still stop the refresh
                     // spinner.
                     getView().loadNewsErr("");
                 }

             }

             @Override
             public void onError(String e) {
                 getView().loadNewsErr("数据获取失败,请重试");
                 // A failed later page is marked as a load-more failure. A failed page 1 only
                 // shows the message.
                 if(Page>1){
                     newsAdapter.loadMoreFail();
                 }

             }
         });
    }

    }
