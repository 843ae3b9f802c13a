/*
 * Declares the MVP contract for seat reservation: the presenter fetches places, the dates of a
 * place, and its seats, and reserves seats; the view receives each list or an error message.
 */
package com.tormeno.glt.home.ui.activity.seatreservation;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class SeatReservationContract {
    /**
     * Callbacks the presenter uses to report loading start, each fetched list, or a place-loading
     * error.
     */
    interface View extends BaseView {

        void loadDataStart();

        void loadPlaceData(List<PlaceListBean.DataBean.ListBean> placeList);

        void GetPlaceUseDateList(List<PlaceUseDateListBean.DataBean.ListBean> list);

        void GetPlaceSeatList(List<PlaceSeatListBean.DataBean.ListBean> list);

        void loadPlaceError(String msg);
    }

    /**
     * Requests, keyed by place oid, date and time-slot oid, that the presenter sends and answers
     * through View.
     */
    interface Presenter extends BasePresenter<View> {
        void GetPlaceList();

        void GetPlaceUseDateList(String placedoid);

        void GetPlaceSeatList(String placedoid, String usedate, String timeslotsoid, String reserveobject,String ticket);

        void PlaceSeatReserve(String username, String oid, String usedate, String timeslotsoid, String readerbarcode, String seats);
    }

}
