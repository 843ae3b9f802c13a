/*
 * Contract for the activity points screen. The view receives the activity list and user search
 * results. The presenter loads activities, searches users by keyword, and records a score for an
 * item and a user, where the score may start with "-".
 */
package com.tormeno.glt.home.ui.activity.activeassistance;

import com.tormeno.glt.home.bean.ActivityTitleBean;
import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class ActiveAssistanceContract {
    interface View extends BaseView {

        void loadAllActivity(List<ActivityTitleBean.DataBean> dataBeanList);

        void searchResult(List<ActivityUserBean.DataBean.ListBean> dataBeanList);
    }

    interface Presenter extends BasePresenter<View> {

        void getActivityAll();

        void searchUser(String keyWord);

        void createActivityRecord(String itemId, String userId, String score);

    }
}
