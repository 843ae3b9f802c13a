/*
 * Pairs the volunteer screen's view callbacks, each handed a raw response string, with the
 * presenter requests for spaces, a space's volunteers, adding a booking and cancelling one.
 */
package com.tormeno.glt.home.ui.activity.gymvolunteer;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class GymvolunteerContract {
    //UI操作
    interface View extends BaseView {

        void spaceCallback(String s);

        void addCallback(String s);

        void delCallback(String s);
    }

    //逻辑操作
    interface Presenter extends BasePresenter<View> {
        //获取运动中心空间
        void getspace();

        //获取运动中心志愿者信息
        void getVolunteer(String spaceId);

        void addVolunteer(String userID, String type, String week, String date);

        void delVolunteer(String stadiumManagerID);

    }
}
