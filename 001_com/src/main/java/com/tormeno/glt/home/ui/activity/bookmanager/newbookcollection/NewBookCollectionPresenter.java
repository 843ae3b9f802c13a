/*
 * Looks up a scanned ISBN on the server and reports the first ItemCateObj ID to the view. The ISBN
 * is posted as a form parameter to the base URL read from SpUtils. The body string goes through
 * CheckServiceMessageUtil.check and is parsed into BooksByIsbnBean, with schedulers set by
 * Transform. CommonObserver then drives the loading dialog and the view callbacks.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.newbookcollection;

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

public class NewBookCollectionPresenter extends BasePresenterImpl<NewBookCollectionContract.View>
                                                    implements NewBookCollectionContract.Presenter{
    @Override
    public void GetBooksAndCatalogueByISBN(String ISBN) {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "/book/GetBooksAndCatalogueByISBN")
                .params("ISBN", ISBN)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BooksByIsbnBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BooksByIsbnBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // The subscription is added to the view's disposables. The dialog shown
                        // next is dismissed in both onSuccess and onError.
                        getView().getDisposables().add(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BooksByIsbnBean data) {
                        getView().getCustomDialog().dismiss();
                        // Example: with iserror false and two ItemCateObj entries, only the first
                        // ID is forwarded. With an empty list, the view gets a fixed message that
                        // the book has not been collected. With iserror true, errormsg is passed
                        // on.
                        if (!data.isIserror()) {
                            List<BooksByIsbnBean.DataBean.ItemCateObj> itemCateObj = data.getData().getItemCateObj();
                            if (itemCateObj.size()!=0) {
                                getView().GetBookItemIdByISBN(itemCateObj.get(0).getID());
                            } else {
                                getView().onError("未采集图书");
                            }
                        } else {
                            getView().onError(data.getErrormsg());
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
