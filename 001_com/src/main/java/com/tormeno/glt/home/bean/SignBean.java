/*
 * Holds a sign-in status reply. A status envelope (error code, message, error flag and operation
 * time) wraps a DataBean with four string fields: sign state, sign count, user name and activity
 * type. Callers check the envelope first and then read the values through getData.
 */
package com.tormeno.glt.home.bean;

public class SignBean {

    /**
     * data : {"SignState":"待签到","SignCount":"30","UserName":"张三","ActivitiesType":"教学查房"}
     * errorcode : 0
     * errormsg : 请求成功
     * iserror : false
     */

    private DataBean data;
    /**
     * In the sample above, errorcode 0 together with iserror false marks success.
     */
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
     * All four fields are strings, SignCount included, so a caller that needs a number must parse
     * it and must handle null or non-numeric text.
     */
    public static class DataBean {
        /**
         * SignState : 待签到
         * SignCount : 30
         * UserName : 张三
         * ActivitiesType : 教学查房
         */

        private String SignState;
        private String SignCount;
        private String UserName;
        private String ActivitiesType;

        /**
         * The setters assign the capitalised fields directly; each parameter name differs from its
         * field in case, so no this qualifier is needed, and every field stays null until its
         * setter runs.
         */
        public void setSignState(String signState) {
            SignState = signState;
        }

        public void setSignCount(String signCount) {
            SignCount = signCount;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public void setActivitiesType(String activitiesType) {
            ActivitiesType = activitiesType;
        }

        public String getSignState() {
            return SignState;
        }

        public String getSignCount() {
            return SignCount;
        }

        public String getUserName() {
            return UserName;
        }

        public String getActivitiesType() {
            return ActivitiesType;
        }
    }
}
