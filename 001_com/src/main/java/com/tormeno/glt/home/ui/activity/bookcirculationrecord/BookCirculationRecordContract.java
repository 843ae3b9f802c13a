/*
 * Pairs the circulation-record view and presenter; the view adds nothing to BaseView.
 */
package com.tormeno.glt.home.ui.activity.bookcirculationrecord;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class BookCirculationRecordContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<BookCirculationRecordContract.View> {

        /**
         * 图书借还记录
         */
        void GetCirRecord(int type, String ID, int Page, int Rows);

    }
}
