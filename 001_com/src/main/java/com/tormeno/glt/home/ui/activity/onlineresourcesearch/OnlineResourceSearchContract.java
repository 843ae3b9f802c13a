/*
 * Defines the calls between the search screen and its presenter: the presenter runs paged searches
 * and fetches categories and the search address, and the view receives the category list.
 */
package com.tormeno.glt.home.ui.activity.onlineresourcesearch;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class OnlineResourceSearchContract {
    interface View extends BaseView {
        void getClassifyResult(List<ClassifyBean.DataBean.ChiBean> chiBeanList);
    }

    interface Presenter extends BasePresenter<View> {
        void openSearch(int pageIndex, String searchKey, String classify,String type);

        void getClassify();
        void getChineseOnlineUrl();
    }
}
