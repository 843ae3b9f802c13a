/*
 * Declares the login MVP pair: an empty View, and a Presenter that looks users up by card ID,
 * compressed face image or bar code.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class LoginContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

        void getCardInfo(String id);

        void readFace(String compressImg);

        void getUserInfoByBarCode(String barCode);
    }

}
