/*
 * Pairs the option screen's fragment and presenter: the presenter queries today's count or records
 * a sign-in for one option, and reports each result through one of the two view callbacks.
 */
package com.tormeno.glt.home.ui.activity.moral;

import com.tormeno.glt.home.bean.SignBean;
import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class MoralManagerContract {
    interface View extends BaseView {
        void loadSignData(SignBean.DataBean result);

        void signResult(SignBean.DataBean result);
    }

    interface Presenter extends BasePresenter<MoralManagerContract.View> {
        void getSignNumber(String activitiesType);

        void UserSignIn(String UserBarcode, String ActivitiesType, String ActivitiesRemark);
    }
}
