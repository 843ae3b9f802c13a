/*
 * Declares empty view and presenter interfaces that pair the recommend-buy screen with the shared
 * MVP base types.
 */
package com.tormeno.glt.home.ui.activity.bookrecommendbuy;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class BookRecommendBuyContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }
}
