/*
 * Models a borrowed-books response: error fields (errorcode, errormsg, operatetime, iserror)
 * around a serializable data part holding a list of book records and a count. Each book record
 * exposes its ID, name, circulation time, due date, circulation state and the borrower's barcode
 * and RFID, some under getter names that differ from the field names.
 */
package com.tormeno.glt.home.ui.activity.login;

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

    public static class DataBean implements Serializable {
        private List<BookBean> list;
        /**
         * Has no setter here; getCount reads it only while list is null, so a list of 3 books
         * reports 3 whatever Count holds.
         */
        private int Count;
        /**
         * Counts the list itself. It falls back to the Count field when
         * list was never set.
         */
        public int getCount() {return list != null ? list.size() : Count;};

        public List<BookBean> getList() {
            return list;
        }

        /**
         * Every field is a String, dates included, so no date parsing happens in this class.
         */
        public static class BookBean implements Serializable {
            private String dueReturnDate;
            private String itemCircState;
            private String userBarCode;
            private String itemName;
            private String itemID;
            private String userRFID;
            private String itemCircTime;
            public String getItemID() {
                return itemID;
            }

            public String getItemName() {
                return itemName;
            }

            /**
             * Returns itemCircTime, the circulation time, as the borrow date.
             */
            public String getItemBorrowDate() {
                return itemCircTime;
            }

            public String getItemDueReturnDate() {
                return dueReturnDate;
            }

            public String getItemCircState() { return itemCircState; }

            public String getItemUserBarcode() {return userBarCode;}

            public String getItemUserRFID() { return userRFID; }
        }


    }
}
