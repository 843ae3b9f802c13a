/*
 * Lists the self-test calls a cabinet presenter offers and the View callbacks that carry their
 * results, most of them a success flag with a message or a single count.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.contract;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.utils.readerScanManager.Reader;

import java.util.List;

/**
 * Each device check the Presenter runs reports through its own View callback.
 */
public class DevicesTestContract {
    public interface View extends BaseView {

        void initData(boolean isSuccess, String message);

        void getCabinetNum(int cabinetNum);

        void getReaderNum(int readerNum);

        void getRfidNum(int rfidNum);

        void getReaderStatus(boolean isSuccess);

        void getSYBackground(boolean isSuccess, String message);

        /**
         * Delivers a return code and a data string together with a list of Reader objects.
         */
        void getAntennaSWR(int returnCode, String data, List<Reader> readers);
    }

    public interface Presenter extends BasePresenter<View> {

        void getCabinetNum();

        void initBooks();

        void getReaderStatus();

        /**
         * Takes a fastjson JSONObject, while returnBook below takes a fastjson JSONArray of book
         * barcodes.
         */
        void autoBookCaseContext(JSONObject jsonObject);

        void getToken();

        void onDestroy();

        void returnBook(JSONArray bookBarcodes);

        void getAntennaSWR();
    }
}
