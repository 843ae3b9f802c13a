/*
 * Holds a response whose data is a list of platforms, each an oid with a platformName, exposed
 * through getters only.
 */
package com.tormeno.glt.home.ui.activity.mybill;

import java.util.List;

/**
 * The platforms whose points the bill can be filtered by.
 */
public class PlatformListBean {

    private boolean success;
    private String msg;
    /**
     * A list directly, unlike the sibling beans whose data is one object; null when never
     * assigned.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String oid;
        private String platformName;

        public String getOid() {
            return oid;
        }

        public String getPlatformName() {
            return platformName;
        }
    }
}
