/*
 * Holds one borrowing-record response: status fields at the top level, and a DataBean with a total
 * and a list of ListBean records. Several getters choose between two possible fields, so a payload
 * using either name still yields a value. Each of these prefers one field and uses the other when
 * the first is null or empty: the error text, the item name, the cover image, the borrow date and
 * the due date.
 */
package com.tormeno.glt.home.ui.activity.usersearch.userinfo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户借阅记录响应类
 */
public class UserBookJlBean {

    private int code;
    /**
     * Starts as true and has no setter here, so isSuccess returns true unless something outside
     * these accessors writes the field.
     */
    private boolean success = true;
    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String msg;
    private String operatetime;
    private boolean iserror;


    public boolean isSuccess() {
        return success;
    }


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
        // Uses msg when errormsg is null or empty. For example, errormsg "" with msg "timeout"
        // gives "timeout". If both are empty, msg is returned as it is, which may be null.
        return TextUtils.isEmpty(errormsg)?msg:errormsg;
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

        private List<ListBean> list;
        /**
         * Exposed through getCount and setCount, so the accessor name differs from the field name.
         */
        private int total;

        public int getCount() {
            return total;
        }

        public void setCount(int Count) {
            this.total = Count;
        }


        public List<ListBean> getList() {
            // A null list comes back as a new empty list, so callers can loop without a null
            // check. Anything added to that empty list is lost, because it is not stored.
            return list==null?new ArrayList<ListBean>():list;
        }

        public void setList(List<ListBean> List) {
            this.list = List;
        }


        public static class ListBean {

            private String itemID;
            private String itemImg;
            private String typeName;
            private String expiredDate;
            /**
             * Read through getItemRenewalDate.
             */
            private String reneweTime;
            private String dueReturnDate;
            private String ItemLocationName;
            private String bookName;
            private String itemName;
            private String bookCover;
            private String itemISBN;
            private String itemBarCode;
            private String ItemActualReturnDate;
            private String itemCircTime;
            private String borrowTime;
            private String itemCirculationTypeName;
            private String itemCatalogueID;
            private String readUrl;

            public String getReadUrl() {
                return readUrl;
            }
            //获取itemCatalogueID
            public String getItemCatalogueID() {
                return itemCatalogueID;
            }
            //续借日期
            public String getItemRenewalDate() {
                return reneweTime;
            }

            public String getItemDesigner() {
                return ItemDesigner;
            }

            public void setItemDesigner(String itemDesigner) {
                ItemDesigner = itemDesigner;
            }
            private String ItemDesigner;

            public String getItemActualReturnDate() {
                return ItemActualReturnDate;
            }

            public void setItemActualReturnDate(String itemActualReturnDate) {
                ItemActualReturnDate = itemActualReturnDate;
            }

            /**
             * Returns itemCircTime as it is, with no fallback to borrowTime, unlike
             * getItemBorrowDate.
             */
            public String getItemCircDate() {
                return itemCircTime;
            }


            public String getItemCirculationType() {
                return itemCirculationTypeName;
            }

            /**
             * Writes itemCirculationTypeName, which getItemCirculationType returns.
             */
            public void setItemCirculationType(String itemCirculationType) {
                this.itemCirculationTypeName = itemCirculationType;
            }

            public String getItemID() {
                return itemID;
            }

            public String getItemType() {
                // Defaults to the text 图书 (book) when typeName is null or empty.
                return TextUtils.isEmpty(typeName)?"图书":typeName;
            }

            public String getItemName() {
                // Prefers itemName and falls back to bookName. The result is null if both are
                // null.
                return TextUtils.isEmpty(itemName)?bookName:itemName;
            }

            public String getItemImg() {
                // Prefers itemImg and falls back to bookCover.
                return TextUtils.isEmpty(itemImg)?bookCover:itemImg;
            }

            public String getItemISBN() {
                return itemISBN;
            }
            //获取itemBarcode
            public String getItemBarcode() {
                return itemBarCode;
            }

            public String getItemLocationName() {
                return ItemLocationName;
            }

            public void setItemLocationName(String ItemLocationName) {
                this.ItemLocationName = ItemLocationName;
            }
            //获取借出日期
            public String getItemBorrowDate() {
                // Returns "" when both fields are empty, so it never returns null. Otherwise it
                // prefers itemCircTime. For example, itemCircTime null with borrowTime "b" gives
                // "b".
                return TextUtils.isEmpty(itemCircTime)&&TextUtils.isEmpty(borrowTime)?"":(TextUtils.isEmpty(itemCircTime)?borrowTime:itemCircTime); }
            //获取应还日期
            public String getItemDueReturnDate() {
                // Prefers dueReturnDate and falls back to expiredDate. The result can be null when
                // both are missing.
                return TextUtils.isEmpty(dueReturnDate)?expiredDate:dueReturnDate;
            }
        }
    }
}
