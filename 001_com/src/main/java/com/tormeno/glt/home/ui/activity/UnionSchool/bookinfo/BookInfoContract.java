package com.tormeno.glt.home.ui.activity.UnionSchool.bookinfo;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import io.reactivex.disposables.Disposable;

/**
 * Joins the book-detail presenter to its view. The view gets the BaseView callbacks for the detail
 * request and separate callbacks for the holdings request.
 */
public class BookInfoContract {
    interface Presenter extends BasePresenter<BookInfoContract.View> {
        /**
         * 加载书籍详情
         *
         * @param CatalogueID
         */
        void loadBookInfo(String CatalogueID);
    }

    interface View extends BaseView {
        /**
         * Hands over the holdings subscription so the view can keep it for disposal.
         */
        void startLoadLib(Disposable disposable);

        void loadLib(String response);
        void loadLibErr(String errMsg);
    }
}
