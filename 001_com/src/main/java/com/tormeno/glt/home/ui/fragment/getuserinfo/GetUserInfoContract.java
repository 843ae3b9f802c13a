/*
 * Pairs a view that receives a UserInfoBean.DataBean through success with a presenter that adds
 * nothing beyond BasePresenter.
 */
package com.tormeno.glt.home.ui.fragment.getuserinfo;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;

public class GetUserInfoContract {
    interface View extends BaseView{
        void success(UserInfoBean.DataBean dataBean);
    }

    interface Presenter extends BasePresenter<View>{

    }
}
