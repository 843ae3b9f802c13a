/*
 * Models a server reply listing the people of one class. It has the same error envelope as the
 * class list reply, around a DataBean that wraps a list of ListBean users. ListBean is
 * Serializable and mostly stores raw values. Its getters add display fallbacks: a blank name is
 * replaced by the barcode, and that display name also feeds CommonUtil.getFirstLetter.
 */
package com.tormeno.glt.home.ui.activity.selectpeople;

import android.text.TextUtils;

import com.tormeno.glt.home.utils.CommonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 选择人员 班级人员
 */
public class ClassUserBean {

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

        /**
         * Returns the number of users; the list must be non-null or this throws
         * NullPointerException.
         */
        public int getCount() {
            return list.size();
        }


        public List<ListBean> getList() {
            return list;
        }


        public static class ListBean implements Serializable {
            private String departmentName;
            private String userID;
            /**
             * These defaults of "" let the getters call trim() on userName and userEnglishName
             * when nothing was assigned.
             */
            private String userBarCode = "";
            private String userName = "";
            /**
             * Starts as null, so isHaveUserRfid is false until an RFID value is set.
             */
            private String userRFID ;
            private boolean hasFace ;
            private String userEnglishName = "";

            public String getUserEnglishName(){
                // A whitespace-only name such as "  " gives "", but any other value comes back
                // untrimmed, so " Tom " stays " Tom ".
                return TextUtils.isEmpty(userEnglishName.trim())?"":userEnglishName;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public void setUserBarCode(String userBarCode) {
                this.userBarCode = userBarCode;
            }

            public void setUserRFID(String userRFID) {
                this.userRFID = userRFID;
            }

            public void setHasFace(boolean hasFace) {
                this.hasFace = hasFace;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setDepartmentName(String departmentName) {
                this.departmentName = departmentName;
            }


            public String getUserDepartment() {
                return departmentName;
            }

            public String getUserID() {
                return userID;
            }

            public String getUserBarcode() {
                return userBarCode;
            }
            /**
             * The name counts as missing when it is empty after trim. For example, userName "  "
             * with userBarCode "A12" returns "A12".
             */
            public String getUserName(){
                return TextUtils.isEmpty(userName.trim()) ? userBarCode : userName ;
            }
            public String getFirstName(){
                // Uses the same name-or-barcode choice as getUserName, so the two methods stay in
                // step.
                return CommonUtil.getFirstLetter(TextUtils.isEmpty(userName.trim()) ? userBarCode : userName );
            }
            public boolean isHaveUserFace(){
                return hasFace;
            }
            public boolean isHaveUserRfid(){
                // True for any non-empty value, so a string of spaces still counts as having an
                // RFID.
                return !TextUtils.isEmpty(userRFID) ;
            }


        }
    }
}
