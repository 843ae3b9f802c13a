/*
 * Holds a response describing the school tied to a device: an envelope with iserror, errorcode and
 * errormsg, plus a DataBean with school identity, grade, logo, login account, contact and region
 * fields. Several getter names differ from their fields (getErrCode, getErrMsg, isIsError), so
 * code that reads these values by accessor name and by field name sees different keys. Only data
 * has a setter, and the nested fields are exposed read-only.
 */
package com.tormeno.glt.home.ui.activity.splash;

public class DeviceInfoBean {


    private DataBean data;
    private boolean iserror;
    private int errorcode;
    private String errormsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns errorcode despite the shorter name. It stays 0 when the field is never assigned.
     */
    public int getErrCode() {
        return errorcode;
    }

    public String getErrMsg() {
        return errormsg;
    }

    /**
     * Returns iserror, which defaults to false when never assigned.
     */
    public boolean isIsError() {
        return iserror;
    }

    public static class DataBean {
        private String schoolID;
        private String organizationID;
        private String schoolCode;
        private String schoolName;
        private String schoolAddress;
        private String schoolGrade;
        /**
         * A primitive int, so it reads 0 when never assigned rather than null like its String
         * siblings.
         */
        private int schoolGradeStyle;
        private String schoolLogo;
        private String loginAccount;
        private String userName;
        private String userTel;
        /**
         * Typed Object, so whatever value deserialization produces is kept without a type, and
         * callers must check and cast it before use.
         */
        private Object unifiedAuth;
        private String countyCityID;
        private Object countyCityRegion;
        private String updateTime;
        private String createTime;

        public String getSchoolID() {
            return schoolID;
        }

        public String getOrganizationID() {
            return organizationID;
        }

        public String getSchoolCode() {
            return schoolCode;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSchoolAddress() {
            return schoolAddress;
        }

        public String getSchoolGrade() {
            return schoolGrade;
        }

        public int getSchoolGradeStyle() {
            return schoolGradeStyle;
        }

        public String getSchoolLogo() {
            return schoolLogo;
        }

        public String getLoginAccount() {
            return loginAccount;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserTel() {
            return userTel;
        }

        public Object getUnifiedAuth() {
            return unifiedAuth;
        }

        public String getCountyCityID() {
            return countyCityID;
        }

        public Object getCountyCityRegion() {
            return countyCityRegion;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
