/*
 * Defines the view and presenter interfaces for the spot-check screen. The presenter takes
 * location numbers, an array of RFID strings, a branch id, search text or a single RFID. The view
 * receives location and book beans, success and error messages, and a list of already-checked
 * strings with a location number.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.spotcheck;

import com.tormeno.glt.home.bean.LocationBean;
import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.bookmanager.LocationNumBean;

import java.util.List;

public class SpotCheckContract {
    interface View extends BaseView {
        void hasLocationNum(LocationNumBean.DataBean.ListBean mLocationNumBean);

        void dwSuccess(String msg);

        void dwError(String msg);

        void changeLocationNumList(List<String> hadCheckData, String mLocationNum);

        void loadBookByRfid(List<BooksBean.DataBean.ListBean> data);

        void GetLocationScreen(String msg, List<LocationBean.DataBean.ListBean> list);
    }

    interface Presenter extends BasePresenter<View> {
        void CheakLocationNum(String mLocationNum);

        void Itemlocation(LocationNumBean.DataBean.ListBean mLocationNumBean, List<BooksBean.DataBean.ListBean> data);

        /**
         * Takes the RFID values as an array rather than a list.
         */
        void GetBooksByRFID(String[] books);

        /**
         * Loads the locations of a branch library. The result comes back through
         * View.GetLocationScreen as an error message with a null list, or "" with the list.
         */
        void GetLocationScreen(String BranchLibID);

        void searchLocationNum(String input);

        void removeBook(String rfid);
    }
}
