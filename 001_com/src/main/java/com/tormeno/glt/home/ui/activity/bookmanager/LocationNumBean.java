/*
 * Holds the response from a shelf-location lookup: an error code, a message, a time and an error
 * flag around a DataBean, which carries a total and a list of ListBean entries. Each entry
 * describes one location number within a location and may also carry the RFID tag and barcode
 * bound to it.
 */
package com.tormeno.glt.home.ui.activity.bookmanager;

import java.io.Serializable;
import java.util.List;

public class LocationNumBean {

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
     * Unlike BooksBean.DataBean, this one is read-only, with getters for the total (as count) and
     * the list.
     */
    public static class DataBean {

        private int total;
        private List<ListBean> list;

        public int getCount() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String locationNumID;
            private String locationNum;
            private String locationName;
            private String locationID;
            private String locationNumRFID;
            private String locationNumBarCode;

            /**
             * The full constructor fills all six fields. The three-argument constructor below
             * leaves the name, RFID and barcode null until setLocationNumRFID is called, and
             * nothing sets the name or barcode afterwards.
             */
            public ListBean(String locationNumID, String locationID, String locationNum, String locationName, String locationNumRFID, String locationNumBarCode) {
                this.locationNumID = locationNumID;
                this.locationID = locationID;
                this.locationNum = locationNum;
                this.locationName = locationName;
                this.locationNumRFID = locationNumRFID;
                this.locationNumBarCode = locationNumBarCode;
            }

            public ListBean(String locationNumID, String locationID, String locationNum) {
                this.locationNumID = locationNumID;
                this.locationID = locationID;
                this.locationNum = locationNum;
            }

            public String getLocationID() {
                return locationID;
            }

            public String getLocationNumID() {
                return locationNumID;
            }
            /**
             * Returns the locationNum field, so the "name" here is the location number value
             * itself.
             */
            public String getLocationNumName() {
                return locationNum;
            }

            /**
             * Returns locationName, the name of the location this number belongs to.
             */
            public String getBelongsLocation() {
                return locationName;
            }

            public String getLocationNumRFID() {
                return locationNumRFID;
            }

            public String getLocationNumBarcode() {
                return locationNumBarCode;
            }

            /**
             * The RFID is the only field that can be changed after construction.
             */
            public void setLocationNumRFID(String locationNumRFID) {
                this.locationNumRFID = locationNumRFID;
            }
        }
    }
}
