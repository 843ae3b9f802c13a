/*
 * Holds the parsed user-type rights response: an error flag, message, code and time, plus a list
 * with one entry per item type. Each entry carries the type name with its current and maximum
 * borrow counts. getCount derives the remaining allowance from the two counts instead of returning
 * the stored count field.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.bookborrow;

import java.io.Serializable;
import java.util.List;

public class UserBookTypeBean {
    private String errormsg;
    private String operatetime;
    private DataBean data;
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

    private int errorcode;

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
         * Has no setter, so the list is filled only by the JSON parser that builds this object.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private int count;//能借的数量
            private int currNum;//当前借阅的数量
            private int maxBorrowNum;//最大借阅数量
            private String typeName;//图书类型

            public int getMaxBorrowNum() {
                return maxBorrowNum;
            }
            public int getCurrNum() {
                return currNum;
            }

            public String getTypeName() {
                return typeName;
            }
            public int getCount() {
                // Maximum minus current, floored at zero: max 5 with current 2 gives 3, and max 5
                // with current 7 gives 0.
                int remainingNum = maxBorrowNum - currNum;
                return remainingNum > 0 ? remainingNum : 0;
            }
        }
    }
}
