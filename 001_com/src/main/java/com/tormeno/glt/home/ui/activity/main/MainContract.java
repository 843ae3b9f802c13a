/*
 * Pairs the main screen's view, which receives raw weather JSON or an error message, with a
 * presenter that loads the main list and the current weather.
 */
package com.tormeno.glt.home.ui.activity.main;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class MainContract {
    public interface View extends BaseView {
        //获取天气
        void getWeather(String nowWeather);

        void getWeatherErr(String msg);
    }

    interface Presenter extends BasePresenter<View> {
        //获取main数据
        void loadMainList();

        //获取天气
        void getNowWeather();
    }
}
