/*
 * Defines the contract between the information screen and its presenter. Besides BaseView, the
 * view receives category lists and notice results. The presenter fetches one page of items for a
 * category by ID, page number and page size.
 */
package com.tormeno.glt.home.ui.activity.infomation;

import com.tormeno.glt.home.bean.InfomationTypeBean;
import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class InformationContract {

    interface View extends BaseView {
        void getNoticeListResult(boolean isListData, String data);

        void getInformationTypeList(List<InfomationTypeBean.DataBean> data);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * page is 1-based, as the activity passes its pageIndex; size is the number of items per
         * page.
         */
        void GetInformationList(String informationTypeID, int page, int size);
    }
}
