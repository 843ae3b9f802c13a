/*
 * Declares the view and presenter sides of the shelf-binding screen. The presenter loads location
 * numbers and binds one to an RFID tag or a barcode; the view receives the loaded list.
 */
package com.tormeno.glt.home.ui.activity.shelfbinding;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.bookmanager.LocationNumBean;

import java.util.List;

public class ShelfBindingContract {
    interface View extends BaseView {
        void loadlocationNums(List<LocationNumBean.DataBean.ListBean> list);
    }

    interface Presenter extends BasePresenter<View> {
        void loadLocationNum();

        /**
         * The fragment passes an empty string for whichever of rfid or barcode it does not have.
         */
        void BindLocationNumRfidBarcode(String locationNumId, String rfid, String barcode);
    }
}
