/*
 * Holds a reply that lists cabinet locations by name. Unlike the beans with a success flag, it
 * reports failure by setting iserror to true and putting a text in errormsg. A missing flag reads
 * as false, which means no error.
 */
package com.tormeno.glt.home.ui.activity.floatingcabinet;

import java.util.List;

/**
 * The floating cabinets (locations) of the library.
 */
public class PlgBean {
    private DataBean data;
    private boolean iserror;
    private String errormsg;

    public DataBean getData() {
        return data;
    }

    public boolean isIserror() {
        return iserror;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String locationName;

            public String getLocationName() {
                return locationName;
            }
        }
    }
}
