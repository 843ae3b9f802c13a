package com.tormeno.glt.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * All activities of the activity assistant; each becomes one tab.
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

    /**
     * One activity. Serializable, so its tab fragment gets it in its arguments.
     */
    public static class DataBean implements Serializable {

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
