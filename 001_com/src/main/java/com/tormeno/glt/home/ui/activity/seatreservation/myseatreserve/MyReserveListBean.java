/*
 * Holds the parsed reply of the reservation-history request: top-level error fields plus a data
 * object with a count and a list of reservation entries. Nested fields have only getters, so their
 * values come from the parser and not from code. Each entry derives its display time and its
 * cancel eligibility from its start and end strings in timeStr.
 */
package com.tormeno.glt.home.ui.activity.seatreservation.myseatreserve;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyReserveListBean {

    private String operatetime;
    private String errormsg;
    private int errorcode;
    private boolean iserror;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public String getOperatetime() {
        return operatetime;
    }

    public void setOperatetime(String operatetime) {
        this.operatetime = operatetime;
    }

    public boolean isIserror() {
        return iserror;
    }

    public void setIserror(boolean iserror) {
        this.iserror = iserror;
    }

    public static class DataBean {

        private int Count;
        private List<ListBean> List;

        public int getCount() {
            return Count;
        }

        public List<ListBean> getList() {
            return List;
        }

        public static class ListBean {

            private String SeatReserveOID;
            private String PlaceName;
            private String Address;
            private String SeatNumber;
            private String StartTime;
            private String EndTime;
            /**
             * The list screen branches on 1 and 2 here; a value of 2 also blocks the cancel call.
             */
            private int State;
            /**
             * Starts true and changes only when timeStr runs. It therefore reflects the end time
             * only after the entry has been passed through timeStr, as happens when the list binds
             * a row.
             */
            public boolean canCancel=true;

            // Also updates canCancel: a reservation can be cancelled until its end time.
            public String timeStr(){
                try {
                    // Both times must match yyyy/MM/dd HH:mm:ss. If either fails to parse, the
                    // method returns an empty string and canCancel keeps its previous value.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    Date sdate = sdf.parse(this.StartTime);
                    Date edate = sdf.parse(this.EndTime);
                    canCancel = new Date().getTime()<edate.getTime();
                    // Example: a start of 09:00 and an end of 11:30 on the same day give the
                    // start's date as yyyy-MM-dd followed by " 09:00-11:30". The end's date part
                    // is not shown.
                    return new SimpleDateFormat("yyyy-MM-dd").format(sdate)+" "+new SimpleDateFormat("HH:mm").format(sdate)+"-"+new SimpleDateFormat("HH:mm").format(edate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return "";
            }

            public String getSeatReserveOID() {
                return SeatReserveOID;
            }

            public String getPlaceName() {
                return PlaceName;
            }

            public String getAddress() {
                return Address;
            }

            public String getSeatNumber() {
                return SeatNumber;
            }

            public String getStartTime() {
                return StartTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public int getState() {
                return State;
            }
        }
    }
}
