/*
 * Defines the view and presenter interfaces for the service clock-in screen: loading the list of
 * clock-in types and submitting a clock-in.
 */
package com.tormeno.glt.home.ui.activity.servicepunch;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class ServicePunchContract {
    interface View extends BaseView {
        //加载服务打卡列表成功
        void rfServicePunchList(List<ServicePunchListBean.DataBean.ListBean> listBeans);

        //加载服务打卡列表失败
        void loadServicePunchListError(String error);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Submits one clock-in of the given type with a number and a clock type id.
         */
        void ServiceRecord(String type, String number,String clockTypeId);

        //获取服务打卡列表
        void GetServiceRecordReportList();
    }
}
