package com.tormeno.glt.home.ui.activity.appinfo;

/**
 * Details of one app of the app store.
 */
public class AppInfoBean {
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
        private String name;
        private String icon;
        private String developer;
        private String createTime;
        private int number;
        private String url;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getDeveloper() {
            return developer;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getNumber() {
            return number;
        }

        public String getUrl() {
            return url;
        }
    }
}
