/*
 * Defines the calls between the gym sign-in screen and its presenter. Each of the three presenter
 * requests has a matching view callback that receives the raw JSON response string.
 */
package com.tormeno.glt.home.ui.activity.gymsignin;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class GymsigninContract {

    interface View extends BaseView{

        //签到回调接口
        void signinCallback(String json);
        //签出回调接口
        void signoutCallback(String json);

        void volunteerCallback(String json);

    }

    interface Presenter extends BasePresenter<View> {

        //提交签到记录
        void getsignin(String UserID,String EntryTime);

        void getsignout(String UserID,String exitTime);
        void getvolunteer();

    }
}
