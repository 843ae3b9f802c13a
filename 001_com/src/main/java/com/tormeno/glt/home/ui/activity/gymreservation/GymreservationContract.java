/*
 * Pairs a presenter that requests venues and per-venue banner data with a view that receives the
 * venue reply as a string.
 */
package com.tormeno.glt.home.ui.activity.gymreservation;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class GymreservationContract {
    interface Presenter extends BasePresenter<View>{
        //空间相关
        void getSpace();
        //广告接口
        void getBanner(String spaceCode);
    }
    interface View extends BaseView{

        void spaceCallback(String response);



    }
}
