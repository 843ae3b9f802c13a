/*
 * Declares the presenter's three requests and the view's matching callbacks for the find-book
 * screen. Each callback gets either a non-empty msg with a null list, or an empty msg with a
 * non-empty list.
 */
package com.tormeno.glt.home.ui.activity.findbook;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class FindBookContract {

    interface View extends BaseView {


        void GetBookInfo(String msg, List<SearchBookBean.DataBean.ListBean> bean);
        void GetBookListIndex(String msg,List<SearchShuDanBean.DataBean.ListBean> bean);
        void GetBookList(String msg,List<SearchBookBean.DataBean.ListBean> bean);
    }

    interface Presenter extends BasePresenter<FindBookContract.View> {

         void GetBookInfo(String SearchKey);

         void GetBookListIndex();

        void GetBookList(String BookListIndexID);
    }
}
