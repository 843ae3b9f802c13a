package com.tormeno.glt.home.ui.activity.bookmanager.bookshelfinventory;

import com.tormeno.glt.home.bean.LocationBean;
import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;

import java.util.List;

/**
 * Both interfaces are package-private, so only classes in this package can implement them.
 */
public class BookshelfInventoryContract {
    interface View extends BaseView {
        /**
         * Books found by an RFID scan arrive as five separate lists in one call.
         */
        void loadBookByRfid(List<BooksBean.DataBean.ListBean> books, List<BooksBean.DataBean.ListBean> outoforder,
                            List<BooksBean.DataBean.ListBean> more, List<BooksBean.DataBean.ListBean> newbooks, List<BooksBean.DataBean.ListBean> remote);
        void LocationNumBooks(List<BooksBean.DataBean.ListBean> books, List<BooksBean.DataBean.ListBean> outoforder,
                              List<BooksBean.DataBean.ListBean> remote);
        void GetLocationScreen(String location,List<LocationBean.DataBean.ListBean> lists);
        /**
         * The selected location numbers come back together with a status string.
         */
        void changeLocationNumList(List<String> selectLocNum, String status);
    }

    interface Presenter extends BasePresenter<View> {
        void searchLocationNum(String locationNum);
        void GetLocationScreen(String location);
        void CheakLocationNum(String locationNum);
        void GetBooksByRFID(String[] bookRfids);
    }
}
