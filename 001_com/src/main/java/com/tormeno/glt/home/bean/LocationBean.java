/*
 * Holds the server's reply for the location list: a success flag, a message and the list of id and
 * name pairs, filled by Gson.
 */
package com.tormeno.glt.home.bean;

import java.util.List;

/**
 * The locations (rooms) of a branch library.
 */
public class LocationBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * The id is kept as a string, like the name, so no numeric parsing happens on read.
             */
            private String locationID;
            private String locationName;

            public String getLocationID() {
                return locationID;
            }

            public String getLocationName() {
                return locationName;
            }
        }
    }
}
