package com.tormeno.glt.home.ui.activity.signin;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

/**
 * Contract for the sign-in screen. The presenter takes a face image as Base64 or a card number.
 * The view gets either the refreshed member list, with class name, totals and a scroll position,
 * or an error text.
 */
public class SignInContract {
    interface View extends BaseView {
        void refUserList(List<UserSignListBean.DataBean.ListBean> listBeans, String className, String allNum, String signNum, int selection);

        void loadUserListError(String err);
    }

    interface Presenter extends BasePresenter<View> {
        void readFace(String base64);

        void getCardInfo(String cardId);
    }
}
