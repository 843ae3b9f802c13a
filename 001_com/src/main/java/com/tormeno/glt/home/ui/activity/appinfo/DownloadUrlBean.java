/*
 * Holds a server response envelope: an error flag, an error code and message, an operation time,
 * and a DataBean payload with an app's id, download URL, version, update log and release note.
 */
package com.tormeno.glt.home.ui.activity.appinfo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The outer fields have getters and setters, while DataBean exposes getters only.
 */
public class DownloadUrlBean {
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
     * Serializable, so a DataBean can be put into an Intent or Bundle extra on its own.
     */
    public static class DataBean implements Serializable{
        private int AppID;
        private String downloadUrl;
        private String version;
        private String updateLog;
        private String releaseNote;

        public int getAppID() {
            return AppID;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getVersion() {
            return version;
        }

        public String getUpdateLog() {
            // Returns an empty string in place of null or empty, so callers can show the update
            // log without a null check.
            return TextUtils.isEmpty(updateLog)?"":updateLog;
        }

        public String getReleaseNote() {
            return releaseNote;
        }
    }
}
