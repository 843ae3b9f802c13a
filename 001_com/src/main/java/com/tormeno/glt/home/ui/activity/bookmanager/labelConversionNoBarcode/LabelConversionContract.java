/*
 * Declares the two halves of the no-barcode label conversion screen. The Presenter methods are
 * requests the activity makes, and each is answered later by a View callback. Four callbacks
 * (loadBookByRfid, labelConversion, gettransformrecords and GetLocationScreen) take a message that
 * the activity treats as a failure when it is non-empty and as success when it is empty.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.labelConversionNoBarcode;

import com.tormeno.glt.home.bean.LocationBean;
import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.bookmanager.LocationNumBean;

import java.util.List;

public class LabelConversionContract {
    public interface View extends BaseView {
        /**
         * 搜索架号返回
         */
        void changeLocationNumList(List<String> list, String cheaknum);


        /**
         * 根据rfid查询图书返回
         *
         * @param msg
         * @param listBeans
         */
        void loadBookByRfid(String msg, List<BooksBean.DataBean.ListBean> listBeans);

        /**
         * 检查书架号返回
         *
         * @param listbean
         */
        void hasLocationNum(LocationNumBean.DataBean.ListBean listbean);

        /**
         * @param msg  非空表示失败
         * @param code 0 或 1，对应转换的不同步骤
         */
        void labelConversion(String msg, int code);

        /**
         * mPresenter.gettransformrecords 返回
         */
        void gettransformrecords(String msg, LabelConversionBean.Data data);

        /**
         * mPresenter.Itemlocation 返回
         *
         * @param msg
         */
        void Itemlocation(String msg);

        /**
         * A non-empty msg makes the activity close itself. Otherwise the activity uses list entry
         * 0 as the default branch, so a successful reply needs at least one entry.
         */
        void GetLocationScreen(String msg, List<LocationBean.DataBean.ListBean> list);
    }


    public interface Presenter extends BasePresenter<View> {

        /**
         * Called by the activity on every text change of the shelf field, including changes the
         * activity makes itself, and answered through changeLocationNumList.
         */
        void searchLocationNum(String input);

        /**
         * The activity calls this only when scanning stops, passing an empty rfid and the shelf it
         * last confirmed.
         */
        void Itemlocation(LocationNumBean.DataBean.ListBean listbean, String rfid);

        /**
         * Answered through hasLocationNum, where a null bean means the shelf number was not
         * accepted and scanning stays off.
         */
        void CheakLocationNum(String locationNum);

        /**
         * listbean is whatever hasLocationNum last stored, and type is the current radio-button
         * string. The outcome comes back through View.labelConversion with code 0 or 1.
         */
        void labelConversion(LocationNumBean.DataBean.ListBean listbean, String barcode, String rfid, String type, String userAccount);

        /**
         * The activity always passes an array holding exactly one tag, because it drops reader
         * events that contain more than one.
         */
        void GetBooksByRFID(String[] rfid);

        /**
         * Requested right after the operator account is entered and again after each successful
         * AFI write, so the record list refreshes after every conversion.
         */
        void gettransformrecords(String userAccount);

        void GetLocationScreen(String BranchLibID);


    }
}
