/*
 * Holds the parsed activity-list response: an envelope with an error flag, code, message and time,
 * plus data with three lists of activity entries. The fragment reads iserror before it touches
 * data, then sends each list to its own widget.
 */
package com.tormeno.glt.home.ui.activity.readingactivities;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ReadingHdBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
    /**
     * When true, the fragment shows errormsg and ignores data.
     */
    private boolean iserror;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public String getOperatetime() {
        return operatetime;
    }

    public void setOperatetime(String operatetime) {
        this.operatetime = operatetime;
    }

    public boolean isIserror() {
        return iserror;
    }

    public void setIserror(boolean iserror) {
        this.iserror = iserror;
    }

    /**
     * The capitalised field names match the keys in the JSON, since the parser fills fields by
     * their names.
     */
    public static class DataBean {


        /**
         * Entries shown in the horizontal not-started list.
         */
        private List<ListBean> NotStartedList;
        /**
         * Entries shown as banner pages.
         */
        private List<ListBean>  OngoingList;
        /**
         * Entries shown in the two-column history grid.
         */
        private List<ListBean>  HistoryList;

    public List<ListBean> getNotStartedList() {
        return NotStartedList;
    }

    public List<ListBean> getOngoingList() {
        return OngoingList;
    }

    public List<ListBean> getHistoryList() {
        return HistoryList;
    }

    /**
     * Serializable, so an entry can be stored or passed whole as a serialized object.
     */
    public static class ListBean implements Serializable{

            /**
             * The ID that every click handler passes to EventDetailsActivity.
             */
            private String ItemID;
            private String ItemTitle;
            private String ItemImg;
            private String ItemStartTime;
            private String ItemEndTime;
            private String SignStartTime;
            private String SignEndTime;
            private int ItemState;

            public String getItemID() {
                return ItemID;
            }

            public String getItemTitle() {
                return ItemTitle;
            }

            public String getItemStartTime() {
                return ItemStartTime;
            }

            public String getItemEndTime() {
                return ItemEndTime;
            }

            public String getSignStartTime() {
                return SignStartTime;
            }

            public String getSignEndTime() {
                return SignEndTime;
            }

            public String getItemImg() {
                // A null or empty image becomes an empty string, so the banner and Glide always
                // get a non-null value.
                return TextUtils.isEmpty(ItemImg)?"":ItemImg;
            }

            public int getItemState() {
                return ItemState;
            }
        }
    }
}
