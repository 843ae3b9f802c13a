/*
 * Fetches one page of a reader's borrowed items from the personal base URL and hands the raw
 * response string to the view, passing the first flag through unchanged.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.driftCabinet.contract.BorrowQueryContract;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

public class BorrowQueryPresenter extends BasePresenterImpl<BorrowQueryContract.View> implements BorrowQueryContract.Presenter {

    @Override
    public void loadUserBook(int Page, int Rows, String UserBarCode, boolean first) {
        // Page and Rows go out as the query parameters page and rows; nothing here checks their
        // range.
        String url = SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getmyborrowlist";
        GetRequest<String> borrowRequest = OkGo.<String>get(url).
                params("page", Page).                       //查询哪页
                params("rows", Rows).                        //每页的数量
                params("userbarcode", UserBarCode)        //要查询的读者证号
                .converter(new StringConvert());            //设置数据解析器
        // Each response goes through CheckServiceMessageUtil.check before the scheduler switch, so
        // the callbacks below receive the checked string rather than the raw response.
        borrowRequest.adapt(new ObservableResponse<String>())           //创建 RxAdapter
                .map(response -> {
                    return CheckServiceMessageUtil.check(response);
                })
                .compose(Transform.switchSchedulers())  //切换线程
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String t) {
                        // The first flag comes back unchanged alongside the body; this presenter
                        // does not parse the body.
                        getView().userBook(t, first);
                    }

                    @Override
                    public void onError(String error) {
                        // The underlying error text is dropped, and the view always gets the same
                        // retry message.
                        getView().onError("数据获取失败,请重试");
                    }
                });

    }

}
