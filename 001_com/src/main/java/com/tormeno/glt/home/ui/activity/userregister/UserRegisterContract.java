/*
 * Registration with face enrolment. The presenter sends a code to a mobile number, registers name,
 * mobile and code, checks captured face data and uploads it for a number. The view receives each
 * result or error message.
 */
package com.tormeno.glt.home.ui.activity.userregister;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class UserRegisterContract {

    interface View extends BaseView {

        void userRegistInfo(UserRegistBean.DataBean dataBean);

        void sendCodeSuccess(String msg);
        void inputFace(String msg);
        void onInputFaceErr(String msg);
        void checkFace(String data);
    }

    interface Presenter extends BasePresenter<View> {

        void regist(String userName, String userMobile,String code);

        void sendCode(String userMobile);
        void inputFaceInfo(String userMobile, String data);
        void checkFaceData(String faceData);
    }
}
