/*
 * Models a user-information response: a status part with two sets of result fields (code, success
 * and msg, plus errorcode, errormsg, operatetime and iserror) and a nested serializable record of
 * the user's account, department, school, score, contact and library details. Callers read the
 * nested record through getData. Several of its getters map to fields with different names, and
 * the score getter supplies a default before formatting.
 */
package com.tormeno.glt.home.ui.activity.login;

import android.text.TextUtils;

import com.tormeno.glt.home.utils.CommonUtil;

import java.io.Serializable;

public class UserInfoBean {
    /**
     * code, success and msg have getters but no setters in this class, unlike the error fields
     * below.
     */
    private int code;
    private boolean success;
    private String msg;
    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
    private boolean iserror;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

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
     * Serializable lets the whole record be written with Java serialization; every field in it is
     * a String.
     */
    public static class DataBean implements Serializable {
        private String HeadImgUrl;
        private String loginAccount;
        /**
         * departmentID and departmentName are separate from deptName; setUserDept, getUserDept and
         * getUserRightGroup all use departmentName, while deptName is only read by getDeptName.
         */
        private String departmentID;
        private String departmentName;
        private String deptName;
        /**
         * Kept as the raw string; getUserScore formats it on read.
         */
        private String score;
        private String roleName;
        private String userName;
        private String userID;
        private String userBarCode;
        private String userTel;
        private String schoolID;
        private String schoolName;
        private String totalScore;
        private String UserLib;
        private String UserLibCode;

        public String getUserID() {
            return userID;
        }
        public String getSchoolID() {
            return schoolID;
        }
        public String getDeptName() {
            return deptName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getTotalScore() {
            return totalScore;
        }
        public String getDepartmentID() {
            return departmentID;
        }
        public void setUserBarCode(String userBarCode){
            this.userBarCode = userBarCode;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setLoginAccount(String loginAccount) {
            this.loginAccount = loginAccount;
        }

        /**
         * Writes departmentName, the same field that getUserRightGroup returns.
         */
        public void setUserDept(String userDept) {
            this.departmentName = userDept;
        }


        public void setHeadImgUrl(String imgUrl) {
            this.HeadImgUrl = imgUrl;
        }

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }

        /**
         * A null or empty score falls back to "100" before CommonUtil.toPoint2down runs, so a
         * record with no score reports the formatted form of 100.
         */
        public String getUserScore() {
            return CommonUtil.toPoint2down(TextUtils.isEmpty(score)?"100":score);
        }

        public void setUserScore(String score) {
            this.score = score;
        }

        public String getUserBarCode() {
            return userBarCode;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserLib() {
            return UserLib;
        }

        public void setUserLib(String userLib) {
            this.UserLib = userLib;
        }
        public String getUserLibCode() { return UserLibCode; }

        public void setUserLibCode(String userLibCode) {
            this.UserLibCode = userLibCode;
        }

        /**
         * Returns loginAccount, the field set by setLoginAccount.
         */
        public String getUserAccount() {
            return loginAccount;
        }

        public String getUserDept() {
            return departmentName;
        }

        /**
         * Returns the department name, so it always equals getUserDept.
         */
        public String getUserRightGroup() {
            return departmentName;
        }

        public String getUserTel() {
            return userTel;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }



    }
}
