/*
 * Models a face-info response: an envelope of error flag, error code, error message and operation
 * time, wrapped around a DataBean with a user barcode, user name and photo data string. The
 * envelope fields match those FaceListBean reads, iserror and errormsg, so a caller can test the
 * flag and show the message the same way the presenter does for lists.
 */
package com.tormeno.glt.home.ui.activity.facedel;

public class FaceInfoBean {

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
     * Holds one user's barcode, name and photo data as plain strings with matching getters and
     * setters.
     */
    public static class DataBean {

        private String UserBarcode;
        private String UserName;
        private String PhotoData;

        public String getUserBarcode() {
            return UserBarcode;
        }

        public void setUserBarcode(String UserBarcode) {
            this.UserBarcode = UserBarcode;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getPhotoData() {
            return PhotoData;
        }

        public void setPhotoData(String PhotoData) {
            this.PhotoData = PhotoData;
        }
    }
}
