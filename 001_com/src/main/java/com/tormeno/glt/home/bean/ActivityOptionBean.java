package com.tormeno.glt.home.bean;

import java.util.List;

/**
 * Activity options of an activity.
 */
public class ActivityOptionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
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
