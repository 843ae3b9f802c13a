/*
 * Pairs the book-navigation view with its presenter. The interface exposes only the barcode
 * lookup; RFID lookups need the concrete presenter.
 */
package com.tormeno.glt.home.ui.activity.booknavigation;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class  BookNavigationContract  {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
        void GetBookLocationByBarCode(String code);
    }
}
