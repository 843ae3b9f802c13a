/*
 * Holds the server's reply listing information types as a tree, filled by Gson from JSON.
 */
package com.tormeno.glt.home.bean;

import java.util.List;

/**
 * The information types, each with its id, name and the subtypes under it.
 */
public class InfomationTypeBean {

    private boolean success;
    private String msg;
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

        private int informationTypeID;
        private String name;
        /**
         * Uses the same DataBean type, so Gson nests subtypes to any depth the JSON has; a type
         * without this field keeps null here.
         */
        private List<DataBean> subclassList;

        public int getInformationTypeID() {
            return informationTypeID;
        }

        public String getName() {
            return name;
        }

        public List<DataBean> getSubclassList() {
            return subclassList;
        }
    }
}
