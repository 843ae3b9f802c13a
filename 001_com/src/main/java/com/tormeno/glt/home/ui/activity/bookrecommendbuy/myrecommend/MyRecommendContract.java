/*
 * Defines the view callback that receives one page of recommendation rows, and the presenter
 * request that takes a user bar code, a page number and the tab index as a string.
 */
package com.tormeno.glt.home.ui.activity.bookrecommendbuy.myrecommend;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class MyRecommendContract {

    interface View extends BaseView {
        void loadData(int page, List<MyRecommendBean.DataBean.ListBean> listBeans);
    }

    interface Presenter extends BasePresenter<View> {
        void loadData(String UserBarCode, int Page, String LibraryState);
    }
}
