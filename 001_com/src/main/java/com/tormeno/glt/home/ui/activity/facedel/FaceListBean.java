/*
 * Models the face-list response that FaceDelPresenter parses with MyGson: an envelope with error
 * flag, code, message and operation time, and a DataBean holding the list of records.
 * FaceDelFragment reads each ListBean for its row, detail panel and delete barcode.
 */
package com.tormeno.glt.home.ui.activity.facedel;

import java.util.List;

public class FaceListBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
    /**
     * When true, the presenter sends errormsg to the view instead of the list.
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

    public static class DataBean {
        /**
         * The records passed unchanged to FaceDelFragment, which copies them into its adapter.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Exposes getters only; some names differ from their fields, as getUserDepartment returns
         * departmentName and getCreatTime returns createTime.
         */
        public static class ListBean {

            private String userID;
            private String userBarCode;
            private String userName;
            private String photo;
            private String createTime;
            private String departmentName;
            /**
             * FaceDelFragment treats 1 as the state that allows deletion and gets the first label;
             * every other value hides the delete button.
             */
            private int state;

            public String getPhoto() {
                return photo;
            }

            public String getID() {
                return userID;
            }

            public String getUserBarcode() {
                return userBarCode;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserDepartment() {
                return departmentName;
            }

            public int getState() {
                return state;
            }

            public String getCreatTime() {
                return createTime;
            }

        }
    }
}
