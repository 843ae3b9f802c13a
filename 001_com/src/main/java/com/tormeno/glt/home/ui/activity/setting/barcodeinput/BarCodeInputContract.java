/*
 * Declares the view and presenter interfaces for barcode input; the presenter declares one lookup
 * that takes a code string.
 */
package com.tormeno.glt.home.ui.activity.setting.barcodeinput;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class BarCodeInputContract {


    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
        void GetBookLocationByBarCode(String code);
    }

}
