/*
 * Holds the parsed reply of the sign-in info request. It is a common envelope (error flag, code,
 * message, time) around a DataBean with the activity's title, times, counts, image and entrant
 * list. EventSignPresenter fills it through MyGson, and EventSignFragment reads it.
 */
package com.tormeno.glt.home.ui.activity.readingactivities.eventsign;

import java.util.List;

public class EventSignBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
    /**
     * The presenter checks iserror first. When it is true, errormsg is shown and data is not read.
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

    public static class DataBean {

        private String ItemID;
        private String ItemTitle;
        private String ItemStartTime;
        private String ItemEndTime;
        /**
         * The counts arrive as strings and are set straight into TextViews, so no number parsing
         * takes place.
         */
        private String LimitNum;
        private String SignNum;
        private String EntetNum;
        /**
         * The list can include people who have not entered yet. The fragment's adapter tells them
         * apart by an empty EnterTime.
         */
        private List<UserBean> EntryList;
        public String getItemImg() {
            return ItemImg;
        }

        public void setItemImg(String itemImg) {
            ItemImg = itemImg;
        }

        /**
         * Address of the image that Glide loads into ivHb. A failed load shows a default drawable.
         */
        private String ItemImg;

        /**
         * Apart from ItemImg, DataBean fields have getters only and are set only through JSON
         * parsing.
         */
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

        public String getLimitNum() {
            return LimitNum;
        }

        public String getSignNum() {
            return SignNum;
        }

        public String getEntetNum() {
            return EntetNum;
        }

        public List<UserBean> getEntryList() {
            return EntryList;
        }

        /**
         * One entrant. UserName must not be empty, because the adapter takes its first character.
         */
        public static class UserBean {

            private String UserBarcode;
            private String UserName;
            private String EnterTime;
            private String UserImg;

            public String getUserBarcode() {
                return UserBarcode;
            }


            public String getUserName() {
                return UserName;
            }

            public String getEnterTime() {
                return EnterTime;
            }

            public String getUserImg() {
                return UserImg;
            }
        }
    }
}
