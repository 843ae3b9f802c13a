/*
 * Holds the banner list response: an error flag, code, message and operation time around a
 * DataBean with a count and a list of banner entries. Each ListBean carries image URLs for several
 * sizes plus an id. DataBean.getList turns those entries into the URL list the banner shows.
 */
package com.tormeno.glt.home.ui.activity.applist;

import com.tormeno.glt.home.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
    private boolean iserror;

    public DataBean getData() {
        return data;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public String getOperatetime() {
        return operatetime;
    }

    public boolean isIserror() {
        return iserror;
    }

    public static class DataBean {
        /**
         * Picks the image size that matches the screen orientation; an empty list yields one empty entry.
         */
        public List<String> getList() {
            List<String> strings = new ArrayList<>();
            if (List.size()>0){
                for (ListBean listBean : List) {
                    // Orientation is checked for each entry at call time; for example, three
                    // entries in landscape give their three Size_1920_1080 URLs in list order.
                    if (CommonUtil.isPortrait()){
                        strings.add(listBean.getSize_1080_1920());
                    }else {
                        strings.add(listBean.getSize_1920_1080());
                    }
                }
            }else {
                strings.add("");
            }
            return strings;
        }

        private int Count;
        /**
         * The count is kept apart from the list; getList looks only at the list's own size.
         */
        private java.util.List<BannerBean.ListBean> List;

        public int getCount() {
            return Count;
        }

    }

    /**
     * getList reads only the 1080x1920 and 1920x1080 URLs; Size_375_667 and OID are reachable only
     * through their getters.
     */
    public static class ListBean {
        private String Size_1080_1920;
        private String Size_375_667;
        private int OID;
        private String Size_1920_1080;

        public int getOID() {
            return OID;
        }

        public String getSize_1080_1920() {
            return Size_1080_1920;
        }

        public  String getSize_1920_1080() {
            return Size_1920_1080;
        }

        public String getSize_375_667() {
            return Size_375_667;
        }
    }
}
