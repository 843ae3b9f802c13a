/*
 * Wraps a reply with a success flag, a message and one data object. DataBean holds an app's name,
 * icon, developer, creation time, a number and a URL; all of these are Strings except Number.
 */
package com.tormeno.glt.home.ui.activity.appinfo;

/**
 * Details of one app of the app store, under the server's field names for apps (as in HomeListBean).
 */
public class AppInfoBean {
    /**
     * Reads false when never set, so a reply without this field reads as not successful.
     */
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String Name;
        private String Icon;
        private String Developer;
        private String CreateTime;
        /**
         * An int, so it reads 0 when never set.
         */
        private int Number;
        private String Url;

        public String getName() {
            return Name;
        }

        public String getIcon() {
            return Icon;
        }

        public String getDeveloper() {
            return Developer;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public int getNumber() {
            return Number;
        }

        public String getUrl() {
            return Url;
        }
    }
}
