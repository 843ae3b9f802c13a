package com.tormeno.glt.home.ui.activity.onlineresourcesearch;

/**
 * The addresses configured for the school; zwzxApi is the online resource search service.
 */
public class UrlConfigBean {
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
        private String zwzxApi;

        public String getZwzxApi() {
            return zwzxApi;
        }
    }
}
