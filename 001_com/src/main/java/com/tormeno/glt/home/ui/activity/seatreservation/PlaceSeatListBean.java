/*
 * Holds one parsed seat-list response for a place: the usual status fields plus a data block with
 * a count and a list of seats. Each seat has an id, a seat number, a boolean State, a reservation
 * id and a myReserve flag; the string fields start empty rather than null.
 */
package com.tormeno.glt.home.ui.activity.seatreservation;

import java.util.List;

public class PlaceSeatListBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
    private boolean iserror;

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

    /**
     * Read-only from code: with no setters, Count and List get values only through reflection, and
     * List stays null otherwise.
     */
    public static class DataBean {

        private int Count;
        private List<ListBean> List;

        public int getCount() {
            return Count;
        }

        public List<ListBean> getList() {
            return List;
        }

        /**
         * One seat; the two boolean fields default to false when not set.
         */
        public static class ListBean {

            private String OID = "";
            private String SeatNumber = "";
            private boolean State;
            private String SeatReserveID = "";
            /**
             * Unlike the other fields, this one is in camel case, so any name-based mapping must
             * use "myReserve".
             */
            private boolean myReserve;

            public String getOID() {
                return OID;
            }

            public String getSeatNumber() {
                return SeatNumber;
            }

            public boolean isState() {
                return State;
            }

            public String getSeatReserveID() {
                return SeatReserveID;
            }

            public boolean isMyReserve() {
                return myReserve;
            }

        }
    }
}
