/*
 * Runs the find-book screen's three network requests and reports the results to the view. Each
 * method builds a JSON body and posts it to the personal base URL plus a FindBook path. The string
 * response goes through CheckServiceMessageUtil.check and is parsed by MyGson into a bean. The
 * observer registers its subscription in the view's disposables and shows the view's dialog on
 * start, then dismisses the dialog on success or error before calling the matching view callback.
 * An unsuccessful reply, an empty list or an error all become a non-empty msg with a null list.
 */
package com.tormeno.glt.home.ui.activity.findbook;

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

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FindBookPresenter extends BasePresenterImpl<FindBookContract.View> implements FindBookContract.Presenter {

    /**
     * Keyword search for single books; only SearchKey is sent.
     */
    @Override
    public void GetBookInfo(String SearchKey) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("SearchKey",SearchKey);
        Observable<SearchBookBean> observable = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/mobile/FindBook/GetBookInfo")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), SearchBookBean.class));
        observable.compose(Transform.switchSchedulers()).subscribe(new CommonObserver<SearchBookBean>() {
            @Override
            public void onStart(Disposable d) {
                // Adding the disposable to the view's collection lets the view cancel the request;
                // the dialog stays shown while it runs.
                getView().getDisposables().add(d);
                getView().getCustomDialog().show();
            }

            @Override
            public void onSuccess(SearchBookBean bean) {
                getView().getCustomDialog().dismiss();
                // A reply flagged unsuccessful passes the server's msg to the view with no list.
                if (!bean.isSuccess()) {
                    getView().GetBookInfo(bean.getMsg(), null);
                    return;
                }
                List<SearchBookBean.DataBean.ListBean> list=bean.getData().getList();
                // An empty result is reported as a message rather than an empty list, so the
                // view's success path always gets at least one book.
                if (list.size()==0){
                    getView().GetBookInfo("未检索到相关数据",null);
                    return;
                }
                getView().GetBookInfo("",list);
            }

            @Override
            public void onError(String errorMsg) {
                // The dialog is dismissed on this path too, then the error text reaches the view
                // as msg.
                getView().getCustomDialog().dismiss();
                getView().GetBookInfo(errorMsg, null);
            }
        });
    }

    @Override
    public void GetBookListIndex() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Page",1);
        jsonObject.put("Rows",500);
        jsonObject.put("SearchKey","");
        Observable<SearchShuDanBean> observable = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/mobile/FindBook/GetBookListIndex")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), SearchShuDanBean.class));
        observable.compose(Transform.switchSchedulers()).subscribe(new CommonObserver<SearchShuDanBean>() {
            @Override
            public void onStart(Disposable d) {
                getView().getDisposables().add(d);
                getView().getCustomDialog().show();
            }

            @Override
            public void onSuccess(SearchShuDanBean bean) {
                getView().getCustomDialog().dismiss();
                if (!bean.isSuccess()) {
                    getView().GetBookListIndex(bean.getMsg(), null);
                    return;
                }
                List<SearchShuDanBean.DataBean.ListBean> list=bean.getData().getList();
                if (list.size()==0){
                    // With no lists, the view gets a message instead of an empty list, and its
                    // rows stay as they were.
                    getView().GetBookListIndex("未添加查找书单",null);
                    return;
                }
                getView().GetBookListIndex("",bean.getData().getList());
            }

            @Override
            public void onError(String errorMsg) {
                getView().getCustomDialog().dismiss();
                getView().GetBookListIndex(errorMsg, null);
            }
        });
    }

    @Override
    public void GetBookList(String BookListIndexID) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Page",1);
        jsonObject.put("Rows",500);
        jsonObject.put("BookListIndexID",BookListIndexID);
        jsonObject.put("SearchKey","");
        Observable<SearchBookBean> observable = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/mobile/FindBook/GetBookList")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), SearchBookBean.class));
        observable.compose(Transform.switchSchedulers()).subscribe(new CommonObserver<SearchBookBean>() {
            @Override
            public void onStart(Disposable d) {
                getView().getDisposables().add(d);
                getView().getCustomDialog().show();
            }

            @Override
            public void onSuccess(SearchBookBean bean) {
                getView().getCustomDialog().dismiss();
                if (!bean.isSuccess()) {
                    getView().GetBookList(bean.getMsg(), null);
                    return;
                }
                List<SearchBookBean.DataBean.ListBean> list=bean.getData().getList();
                if (list.size()==0){
                    // An empty list becomes a message, so the view's merge loop only runs on a
                    // non-empty list.
                    getView().GetBookList("书单内未添加数据",null);
                    return;
                }
                getView().GetBookList("",bean.getData().getList());
            }

            @Override
            public void onError(String errorMsg) {
                getView().getCustomDialog().dismiss();
                getView().GetBookList(errorMsg, null);
            }
        });
    }
}
