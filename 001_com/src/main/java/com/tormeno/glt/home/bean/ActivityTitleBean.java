package com.tormeno.glt.home.bean;

import java.util.List;

/**
 * The activities of the activity assistant.
 */
public class ActivityTitleBean {
    private boolean iserror;
    private String errormsg;
    private List<DataBean> data;

    public boolean isIserror() {
        return iserror;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String activityID;
        private String activityName;

        public String getActivityID() {
            return activityID;
        }

        public String getActivityName() {
            return activityName;
        }
    }
}
