/*
 * Models the peer sign-in list response. An envelope holds the error flag, error code, message and
 * operate time, and nested DataBean carries a list of ListBean entries, one per user, with ID,
 * name, RFID, department name, library code, barcode and sign-in flag. SignInPresenter parses it
 * with MyGson, checks isIserror, then reads getData().getList() to fill its list. The envelope has
 * setters, while the nested classes expose only getters apart from setHaveSignIn.
 */
package com.tormeno.glt.home.ui.activity.signin;

import java.util.List;

public class UserSignListBean {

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

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String userRFID;
            private String userName;
            private String userID;
            private String departmentName;
            private String UserLibCode;
            private String userBarCode;
            /**
             * Read through isHaveSignIn and written through setHaveSignIn, so the accessor names
             * differ from the field name. The presenter counts the entries where it is true.
             */
            private boolean isSignIn;

            public void setHaveSignIn(boolean haveSignIn) {
                isSignIn = haveSignIn;
            }

            public String getUserID() {
                return userID;
            }

            /**
             * Spelled getUserBarcode, while the field it returns is userBarCode.
             */
            public String getUserBarcode() {
                return userBarCode;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserRFID() {
                return userRFID;
            }

            public String getUserDepartment() {
                return departmentName;
            }

            public String getUserLibCode() {
                return UserLibCode;
            }

            public boolean isHaveSignIn() {
                return isSignIn;
            }
        }
    }
}
