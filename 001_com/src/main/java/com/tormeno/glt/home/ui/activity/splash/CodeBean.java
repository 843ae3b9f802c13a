/*
 * Holds a response with two sets of status fields side by side, code/msg/success and
 * errorcode/errormsg/iserror, plus a nested DataBean of space, branch library, school, hardware
 * and application identifiers and names, all as strings. It has no setters, so its values can only
 * be filled by reflection-based deserialization. Every getter returns its field unchanged except
 * getAppsOid, which normalises a missing value.
 */
package com.tormeno.glt.home.ui.activity.splash;

import android.text.TextUtils;

public class CodeBean {
    private int code;
    private String msg;
    private boolean success;
    private DataBean data;
    private int errorcode;
    private String errormsg;
    private boolean iserror;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public boolean isIserror() {
        return iserror;
    }

    public static class DataBean {
        private String spaceID;
        private String branchLibID;
        private String branchLibName;
        private String hardwareName;
        private String language;
        private String appsOid;
        private String schoolID;
        private String hardwareOid;
        private String applicationName;
        private String producerName;
        private String oid;
        private String createTime;

        public String getSpaceID() {
            return spaceID;
        }

        public String getBranchLibID() {
            return branchLibID;
        }

        public String getBranchLibName() {
            return branchLibName;
        }

        public String getHardwareName() {
            return hardwareName;
        }

        public String getLanguage() {
            return language;
        }

        public String getAppsOid() {
            // Returns "" when appsOid is null or empty, so callers get a non-null string here,
            // unlike the other getters, which may return null.
            return TextUtils.isEmpty(appsOid) ? "" : appsOid;
        }

        public String getSchoolID() {
            return schoolID;
        }

        public String getHardwareOid() {
            return hardwareOid;
        }

        public String getApplicationName() {
            return applicationName;
        }

        public String getProducerName() {
            return producerName;
        }

        public String getOid() {
            return oid;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
