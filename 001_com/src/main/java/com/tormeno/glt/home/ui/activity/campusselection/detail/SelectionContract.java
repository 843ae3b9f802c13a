/*
 * Pairs presenter requests with view callbacks for an evaluation detail screen. The presenter
 * loads evaluate works by work and theme id and submits an evaluation record with its index
 * entries. The view receives user info and evaluate works data.
 */
package com.tormeno.glt.home.ui.activity.campusselection.detail;

import com.alibaba.fastjson.JSONArray;
import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateWorksBean;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;

public class SelectionContract {

    interface Presenter extends BasePresenter<View> {
        void GetEvaluateWorksList(String workId, String themeId);

        void AddEvaluateRecord(long themeId, long workId, String userId, JSONArray indexes);
    }

    public interface View extends BaseView {
        void getUserInfo(UserInfoBean.DataBean data);
        void getEvaluateWorks(EvaluateWorksBean.DataBean data);
    }
}
