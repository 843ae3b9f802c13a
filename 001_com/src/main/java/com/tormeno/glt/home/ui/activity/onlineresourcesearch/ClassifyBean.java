package com.tormeno.glt.home.ui.activity.onlineresourcesearch;

import java.util.List;

/**
 * The classification of online resources: ex is a class's code, sent as a search's category,
 * and zn its Chinese name.
 */
public class ClassifyBean {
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
        private List<ChiBean> chi;

        public List<ChiBean> getChi() {
            return chi;
        }

        public static class ChiBean {
            private String zn;
            private String ex;

            public String getZn() {
                return zn;
            }

            public String getEx() {
                return ex;
            }
        }
    }
}
