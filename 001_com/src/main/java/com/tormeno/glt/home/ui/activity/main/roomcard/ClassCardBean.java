/*
 * Carries a response made of a success flag, a message and a data object whose configList holds
 * entries of appName, name and integer x, y, w, h; the class exposes getters only and has no
 * setters or logic.
 */
package com.tormeno.glt.home.ui.activity.main.roomcard;

import java.util.List;

/**
 * The class card's home template: each entry places the module appName at x, y with size w, h, in
 * grid cells.
 */
public class ClassCardBean {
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
        /**
         * Never assigned in this class, so it reads null unless the field is written from outside;
         * check for null before iterating.
         */
        private List<ListBean> configList;

        public List<ListBean> getConfigList() {
            return configList;
        }

        public static class ListBean {
            private String appName;
            private String name;
            /**
             * The int coordinates and sizes default to 0 when never written, so an unset entry
             * reads as x=0, y=0, w=0, h=0.
             */
            private int x;
            private int y;
            private int w;
            private int h;

            public String getAppName() {
                return appName;
            }

            public String getName() {
                return name;
            }

            public int getX() {
                return x;
            }

            public int getY() {
                return y;
            }

            public int getW() {
                return w;
            }

            public int getH() {
                return h;
            }
        }
    }
}
