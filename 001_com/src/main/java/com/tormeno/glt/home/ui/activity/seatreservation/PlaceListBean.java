/*
 * Holds one parsed place-list response: status fields (error code, message, operation time and
 * error flag) plus a data block with a count and a list of places. Each place carries an id, name,
 * image, address, seat count, opening date and remarks, all as strings that start out empty rather
 * than null.
 */
package com.tormeno.glt.home.ui.activity.seatreservation;

import java.util.List;

public class PlaceListBean {

    /**
     * Payload with the place count and the place entries; it stays null until setData is called or
     * a mapper fills it.
     */
    private DataBean data;
    private int errorcode;
    private String errormsg;

    private String operatetime;
    /**
     * Error flag of the response; the getter keeps the doubled "isIserror" name.
     */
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
     * Has only getters, so Count and List can be set only by reflection or a mapper; List is null
     * until then.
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
         * One place; SeatCount and OpenDate are kept as text, with no numeric or date parsing done
         * here.
         */
        public static class ListBean {

            private String OID = "";
            private String PlaceName = "";
            private String PlaceImg = "";
            private String Address = "";
            private String SeatCount = "";
            private String OpenDate = "";
            private String Remarks = "";

            public String getOID() {
                return OID;
            }

            public String getPlaceName() {
                return PlaceName;
            }

            public String getPlaceImg() {
                return PlaceImg;
            }

            public String getAddress() {
                return Address;
            }

            public String getSeatCount() {
                return SeatCount;
            }

            public String getOpenDate() {
                return OpenDate;
            }

            public String getRemarks() {
                return Remarks;
            }
        }
    }
}
