/*
 * Models a server reply for picking people by class. The outer object carries errorcode, errormsg,
 * operatetime and the iserror flag next to a data payload. DataBean holds a department list and a
 * user list. Callers read the payload through getData and then getList, getUserList or getCount.
 * The nested ClassInfo and UserInfo types have getters only.
 */
package com.tormeno.glt.home.ui.activity.selectpeople;

import java.util.List;

/**
 * 选择人员 班级 列表
 */
public class ClassListBean {

    /**
     * Stays null until setData assigns it, and getData returns it unchecked.
     */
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
           /**
            * Both getList and getCount read this list, so it must be non-null before getCount is
            * called.
            */
           private List<ClassInfo> departmentList;
        private List<UserInfo> userList;

        public static class ClassInfo {
            /**
             * These fields start as empty strings, so their getters return "" rather than null
             * when no value was assigned.
             */
            private String departmentName = "";
            private String departmentID = "";
            private String userCount = "";

            public String getDepartmentName() {
                return departmentName;
            }

            /**
             * Returns userCount as unparsed text, for example "12", or "" when it was never
             * assigned.
             */
            public String getNum() {
                return userCount;
            }

            public String getDepartmentID() {
                return departmentID;
            }
        }

        public static class UserInfo {
            private String departmentName;
            private String userID;
            private String userName;
            private String userBarCode;
            private String userRFID;
            private boolean hasFace;

            public String getUserID() {
                return userID;
            }
            public String getUserName(){
                return userName;
            }
            public String getUserBarCode(){return userBarCode;}
            public String getDepartmentName(){return departmentName;}
            public String getUserRFID(){return userRFID;}
            public boolean isHasFace(){return hasFace;}

        }

        /**
         * Counts departments only, not the entries in userList. Throws NullPointerException when
         * departmentList is null.
         */
        public int getCount() {
            return departmentList.size();
        }

        public List<ClassInfo> getList() {
            return departmentList;
        }

        public List<UserInfo> getUserList(){
            return userList;
        }

    }
}
