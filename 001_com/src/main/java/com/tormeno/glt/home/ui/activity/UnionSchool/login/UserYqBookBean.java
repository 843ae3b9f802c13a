/*
 * Holds a server reply about a user's books. A status wrapper with error code, message, operation
 * time and error flag surrounds a DataBean, which carries a count and a list of BookBean items.
 * Only the nested DataBean and BookBean classes implement Serializable; the outer wrapper does
 * not.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login;

import java.io.Serializable;
import java.util.List;

public class UserYqBookBean {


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
     * There are no setters for Count or list, so whatever fills this object must write the fields
     * directly. If nothing does, getCount returns 0 and getList returns null.
     */
    public static class DataBean implements Serializable {

        private int Count;
        private List<BookBean> list;

        /**
         * The count is the list size. It falls back to the Count field when list was never set.
         */
        public int getCount() {
            return list != null ? list.size() : Count;
        }

        /**
         * Returns null when no list was set, so callers must check before iterating.
         */
        public List<BookBean> getList(){
            return list;
        }

        /**
         * Getter names differ from the field names; for example, getItemBorrowDate reads
         * itemCircTime. Every value is kept as a string, including the dates and the circulation
         * state.
         */
        public static class BookBean implements Serializable {

            private String itemID;
            private String itemName;
            private String itemCircTime;
            private String itemCircState;
            private String dueReturnDate;
            private String userBarCode;
            private String userRFID;
            public String getItemID() {
                return itemID;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemBorrowDate() {
                return itemCircTime;
            }

            public String getItemDueReturnDate() {
                return dueReturnDate;
            }

            public String getItemCircState() {
                return itemCircState;
            }

            public String getItemUserBarcode() {
                return userBarCode;
            }
            public String getItemUserRFID() {
                return userRFID;
            }
        }
    }
}
