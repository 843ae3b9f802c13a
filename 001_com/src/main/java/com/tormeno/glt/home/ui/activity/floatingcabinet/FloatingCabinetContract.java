/*
 * Defines the MVP contract for the floating cabinet screen. Each of the Ceng and book loads has
 * three View callbacks: one receiving the request's Disposable at start, one with the parsed list,
 * and one with an error message. Each Presenter load after loadPlg takes the name selected one
 * level up.
 */
package com.tormeno.glt.home.ui.activity.floatingcabinet;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.booksearch.BookListBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class FloatingCabinetContract {
    interface View extends BaseView {

        void startLoadCeng(Disposable disposables);

        void loadCeng(List<PlgCengBean.DataBean.ListBean> listBeans);

        void loadCengError(String errorMsg);

        void startLoadBook(Disposable disposables);

        void loadBook(List<BookListBean.DataBean.ListBean> listBeans);

        void loadBookError(String errorMsg);
    }

    interface Presenter extends BasePresenter<FloatingCabinetContract.View> {
        //初始化数据
        void loadPlg();

        void loadPlgCeng(String locationName);

        void loadBooks(String locationNumName);
    }
}
