/*
 * Response for the real-time request: an error flag and message wrapping DataBean, whose counts
 * arrive as strings. DataBean derives display values from them: the exit count capped at the entry
 * count, the people currently inside with a floor of 5, and borrows plus returns.
 */
package com.tormeno.glt.home.ui.activity.counter;

public class TotayInfoBean {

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

    public static class DataBean {

        private String returnCount;
        private String borrowCount;
        private String searchCount;
        private String inCount;
        private String brCount;
        private String outCount;
        private String signCount;

        public String getIn() {
            return inCount;
        }

        /**
         * Never shows more exits than entries: out 12 and in 10 give "10", while out 8 and in 10
         * give "8". If either count fails to parse, the raw outCount is returned.
         */
        public String getOut() {
            try {
                int out = Integer.parseInt(outCount);
                int in = Integer.parseInt(inCount);
                if (out > in) {
                    return inCount;
                } else {
                    return outCount;
                }
            } catch (Exception e) {

            }
            return outCount;
        }

        /**
         * Returns in minus out, floored at 5. For example, in 30 and out 12 give "18"; in 14 and
         * out 12 give "5"; out at or above in gives "5"; a parse failure also gives "5".
         */
        public String getNowCount() {
            try {
                int out = Integer.parseInt(outCount);
                int in = Integer.parseInt(inCount);
                if (out - in >= 0) {
                    return "5";
                } else if (in - out < 5) {
                    return "5";
                } else {
                    int i = in - out;
                    return i + "";
                }
            } catch (Exception e) {

            }
            return "5";
        }

        /**
         * Sum of borrowed and returned books, for example 3 and 4 give "7". There is no try block
         * here, so a count that fails to parse throws NumberFormatException to the caller.
         */
        public String getBRBooks() {
            return Integer.parseInt(borrowCount) + Integer.parseInt(returnCount) + "";
        }

        public String getBorrow() {
            return borrowCount;
        }

        public String getReturn() {
            return returnCount;
        }

        public String getSearch() {
            return searchCount;
        }

        public String getBRCount() {
            return brCount;
        }

        public String getSign() {
            return signCount;
        }
    }
}
