/*
 * Holds the parsed reply of the recommendation list request. It carries an error flag and message,
 * an operation time, and a data block with a total and the list of recommendation rows.
 * MyRecommendPresenter checks iserror before reading getData().getList(). The row getters carry
 * longer names than the fields they read; for example, getRecommendDate returns createTime and
 * getRecdID returns recommendID.
 */
package com.tormeno.glt.home.ui.activity.bookrecommendbuy.myrecommend;

import java.util.List;

public class MyRecommendBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
    /**
     * When true, the presenter shows errormsg to the user instead of reading data.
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

        /**
         * Exposed only through getCount; no setter exists.
         */
        private int total;
        /**
         * Read by the presenter only when iserror is false, and handed whole to the view as one
         * page of rows.
         */
        private List<ListBean> list;

        public int getCount() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String recommendID;
            private String userName;
            private String createTime;
            private String itemName;
            private String itemDesigner;
            private String itemISBN;
            private String reason;
            private String result;
            /**
             * The list adapter compares this against "1", "2" and "3" to pick the badge text and
             * colour.
             */
            private String status;

            public String getRecdID() {

                return this.recommendID;
            }

            public String getRecommendStatus() {

                return this.status;
            }

            public String getRecommendDate() {

                return this.createTime;
            }

            public String getRecommendItemName() {

                return this.itemName;
            }

            public String getRecommendItemDesigner() {

                return this.itemDesigner;
            }

            public String getRecommendItemISBN() {

                return this.itemISBN;
            }

            public String getRecommendReason() {

                return this.reason;
            }

            public String getRecommendResult() {

                return this.result;
            }

            public String getRecommendUserName() {

                return this.userName;
            }
        }
    }
}
