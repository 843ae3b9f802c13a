/*
 * Defines the points history screen: the presenter fetches one page of records, and the view
 * either replaces its list or appends to it.
 */
package com.tormeno.glt.home.ui.activity.integralrecord;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class IntegralRecordContract {

    interface View extends BaseView {
        void loadIntegralRecord(List<IntegralRecordBean.DataBean.ListBean> listBeans, boolean isRefresh);
    }

    interface Presenter extends BasePresenter<View> {
        void loadIntegralRecord(String userBarCode, int pageIndex, int pageSize, String type, boolean isRefresh);
    }
}
