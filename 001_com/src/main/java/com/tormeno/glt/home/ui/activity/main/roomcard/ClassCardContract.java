/*
 * Declares the view and presenter interfaces for the class card screen: the presenter requests the
 * card template and the current weather, and the view receives each result or an error message.
 */
package com.tormeno.glt.home.ui.activity.main.roomcard;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class ClassCardContract {

    interface View extends BaseView {

        void GetClassCardTemplate(String msg, List<ClassCardBean.DataBean.ListBean> list);

        void getWeather(String s);

        void getWeatherErr(String msg);

    }

    interface Presenter extends BasePresenter<View> {

        void GetClassCardTemplate();

        void getNowWeather();

    }
}
