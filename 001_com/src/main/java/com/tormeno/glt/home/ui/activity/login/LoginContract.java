/*
 * Pairs the login presenter and view: the presenter looks users up by card, barcode or face image,
 * and the view also receives a user's book-type rights.
 */
package com.tormeno.glt.home.ui.activity.login;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.bookmanager.bookborrow.UserBookTypeBean;

public class LoginContract {
    interface Presenter extends BasePresenter<View> {
        void getCardInfo(String Card);

        void getUserInfoByBarCode(String UserBarCode);

        void readFace(String imgBase64);

    }

    interface View extends BaseView {
        void getUserTypesRight(UserBookTypeBean.DataBean dataBean);
    }
}
