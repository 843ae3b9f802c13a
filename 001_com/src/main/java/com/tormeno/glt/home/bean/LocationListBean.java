/*
 * Holds a reply for the location list, filled by Gson, with an error flag and error message in
 * place of a success flag and message.
 */
package com.tormeno.glt.home.bean;

import java.util.List;

/**
 * The school's locations a drift cabinet can stand at, each with its id and name.
 */
public class LocationListBean {

    private boolean iserror;
    private String errormsg;
    private DataBean data;

    /**
     * True means the request failed, the opposite sense of the success flag in the other replies.
     */
    public boolean isIserror() {
        return iserror;
    }

    public String getErrormsg() {
        return errormsg;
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
             * Ids are strings here.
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
