/*
 * Mirrors the JSON reply that lists one activity's items: an error flag and message, then
 * data.list with each item's id and name. There are no setters, so these values cannot be changed
 * after the object is filled.
 */
package com.tormeno.glt.home.bean;

import java.util.List;

/**
 * The items of one activity; scores are recorded against an item's activityItemID.
 */
public class ActivityOptionBean {

    private boolean iserror;
    private String errormsg;
    private DataBean data;

    public boolean isIserror() {
        return iserror;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * A wrapper around the item list that matches the nesting of the reply, so items are reached
     * through getData().getList().
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Kept as text, so ids are passed on exactly as the reply gives them.
             */
            private String activityItemID;
            private String activityItemName;

            public String getActivityItemID() {
                return activityItemID;
            }

            public String getActivityItemName() {
                return activityItemName;
            }
        }
    }
}
