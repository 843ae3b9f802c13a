/*
 * Declares the view and presenter roles of the app list screen, adding banner loading and its
 * success and error callbacks to the base MVP types.
 */
package com.tormeno.glt.home.ui.activity.applist;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class AppListContract {
    interface View  extends BaseView{

        void loadBanner(String s);

        void loadBannerErr(String s);
    }
    interface Presenter extends BasePresenter<View>{
        void loadAllApp();

        void loadBanner();
    }
}
