/*
 * Sets out the MVP contract for shelf inventory. The presenter accepts location numbers, a branch
 * library id or an array of RFIDs, and the view receives results as separate book lists or a
 * location list with an error string.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.bookshelfinventory;

import com.tormeno.glt.home.bean.LocationBean;
import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;

import java.util.List;

public class BookshelfInventoryContract {
    interface View extends BaseView {
        /**
         * The five lists are positional; implementations must pass them in this exact order,
         * because they share one element type.
         */
        void loadBookByRfid(List<BooksBean.DataBean.ListBean> sjzjlist, List<BooksBean.DataBean.ListBean> ysdslist,
                            List<BooksBean.DataBean.ListBean> cuojialist, List<BooksBean.DataBean.ListBean> wzhlist, List<BooksBean.DataBean.ListBean> wdwlist);
        void LocationNumBooks(List<BooksBean.DataBean.ListBean> ygzjlist, List<BooksBean.DataBean.ListBean> wjtslist,
                              List<BooksBean.DataBean.ListBean> ysdslist);
        /**
         * The error text and the location list arrive together in one call, so the view must
         * inspect both.
         */
        void GetLocationScreen(String error,List<LocationBean.DataBean.ListBean> lists);
        /**
         * The selected location numbers come back together with the input, or "" when the input is
         * not a known location number.
         */
        void changeLocationNumList(List<String> selectLocNum, String input);
    }

    interface Presenter extends BasePresenter<View> {
        void searchLocationNum(String locationNum);
        void GetLocationScreen(String BranchLibID);
        void CheakLocationNum(String locationNum);
        /**
         * Takes one batch of tag ids per call.
         */
        void GetBooksByRFID(String[] bookRfids);
    }
}
