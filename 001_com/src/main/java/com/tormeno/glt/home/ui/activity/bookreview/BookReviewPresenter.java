/*
 * Fetches the first page of up to 50 book reviews with a POST, parses the reply into a
 * BookReviewBean and hands the result to the view. A loading dialog shows from subscription until
 * success or failure. A reply flagged as an error, or a failed request, goes to the view's
 * onError; otherwise the left and right lists are merged and passed to loadAllBookReview.
 */
package com.tormeno.glt.home.ui.activity.bookreview;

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

public class BookReviewPresenter extends BasePresenterImpl<BookReviewContract.View> implements BookReviewContract.Presenter {

    @Override
    public void GetBookEvaluation() {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/Works/GetBookEvaluation")
                .params("Page", 1)
                .params("Rows", 50)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BookReviewBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BookReviewBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // Registers the subscription with the view's disposables before the dialog
                        // opens.
                        getView().getDisposables().add(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BookReviewBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        if (!baseBean.isIserror()) {
                            List<BookReviewBean.DataBean.ListBean> listLeft = baseBean.getData().getLeftData();
                            List<BookReviewBean.DataBean.ListBean> listRight = baseBean.getData().getRightData();
                            // Expects data and both lists to be present; right items are appended
                            // in place after the left ones, so the left list object is what the
                            // view gets.
                            listLeft.addAll(listRight);
                            getView().loadAllBookReview(listLeft);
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

}
