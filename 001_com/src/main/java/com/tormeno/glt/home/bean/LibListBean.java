/*
 * Holds a location list result as mutable status fields (code, message, time, error flag) around a
 * DataBean whose count and list of ListBean entries can only be read, not set, by code in this
 * class.
 */
package com.tormeno.glt.home.bean;

import java.util.List;

public class LibListBean {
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
     * Has no setters or constructor arguments, so Count stays 0 and list stays null unless they
     * are filled in some other way.
     */
    public static class DataBean {
        private int Count;
        private List<ListBean> list;

        /**
         * Count is a separate field, not list.size(), so the two may disagree.
         */
        public int getCount() {
            return Count;
        }

        /**
         * Returns null when no list was stored; callers should check before iterating.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String locationID;
            private String locationName;
            private String locationImg;

            /**
             * The only constructor takes a name and leaves locationID and locationImg null, and no
             * method here can set them later.
             */
            public ListBean(String locationName) {
                this.locationName = locationName;
            }

            public String getLocationID() {
                return locationID;
            }

            public String getLocationName() {
                return locationName;
            }

            public String getLocationImg() {
                return locationImg;
            }
        }
    }
}
