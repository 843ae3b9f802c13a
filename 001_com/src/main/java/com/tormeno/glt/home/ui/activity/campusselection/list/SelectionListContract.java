/*
 * Declares the two calls that the works-list screen makes to its presenter, fetching themes and
 * fetching works, and the two results the presenter sends back to the screen.
 */
package com.tormeno.glt.home.ui.activity.campusselection.list;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateThemeBean;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateWorksBean;

import java.util.List;

public class SelectionListContract {


    public interface View extends BaseView {

        /**
         * Gets the theme list; the screen closes itself when the list is empty.
         */
        void getEvaluateThemeList(List<EvaluateThemeBean.DataBean.ListBean> listBeans);
        void getEvaluateWorks(EvaluateWorksBean.DataBean dataBean);

    }

    interface Presenter extends BasePresenter<View> {

        void GetEvaluateThemeList();
        /**
         * fileName narrows works by name: the screens pass an empty string for the full list and
         * the trimmed search text for a search.
         */
        void GetEvaluateWorksList(String evaluateThemeID, String fileName);

    }

}
