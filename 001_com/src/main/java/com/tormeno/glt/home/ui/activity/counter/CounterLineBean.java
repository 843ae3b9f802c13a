/*
 * Response for the chart request: an error flag and message wrapping DataBean, which holds four
 * series of time and count points. CounterPresenter parses it and hands DataBean to the fragment
 * when iserror is false.
 */
package com.tormeno.glt.home.ui.activity.counter;

import java.util.List;

public class CounterLineBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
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
     * Getter names differ from the field names: getBRList reads listBr, getSignList reads
     * listSignIn, and so on. CounterFragment draws the series in the order BR, search, sign-in,
     * then entries.
     */
    public static class DataBean {
        private List<LineBean> listSignIn;
        private List<LineBean> listSearch;
        private List<LineBean> listBr;
        private List<LineBean> listIn;

        public List<LineBean> getInList() {
            return listIn;
        }

        public List<LineBean> getBRList() {
            return listBr;
        }

        public List<LineBean> getSearchList() {
            return listSearch;
        }

        public List<LineBean> getSignList() {
            return listSignIn;
        }

        public static class LineBean {

            private int count;
            private String time;

            public String getTime() {
                return time;
            }

            /**
             * Returns the count field; the fragment uses it as the point's y value and when
             * finding the chart's maximum.
             */
            public int getNum() {
                return count;
            }

        }
    }
}
