/*
 * Pairs a view with no added callbacks and a presenter whose loadUrl fetches a configured link.
 */
package com.tormeno.glt.home.ui.activity.chineseonline;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class ChineseOnlineContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
        void loadUrl();
    }
}
