/*
 * Holds a parsed list response: a status envelope (code, msg, time, success) wrapping a count and
 * a list of items. Each item pairs server fields with local state flags whose defaults are set at
 * construction and changed through setters. isCheck derives selection from both the circulation
 * state and the local flag. The outer class has no setters, so its fields must be filled directly.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage;

import java.io.Serializable;
import java.util.List;

public class BooksBean {

    private DataBean data;
    private int code;
    private String msg;
    private String time;
    /**
     * Response-level flag, separate from each item's IsSuccess.
     */
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataBean {

        /**
         * Stored on its own and never derived from list, so it can differ from list.size().
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Implements Serializable, so every field type it holds must serialize too; all of them
         * are String, int or boolean.
         */
        public static class ListBean implements Serializable {
            private String schoolName;
            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }
            public String getSchoolName() {
                return schoolName;
            }

            private String itemName;
            public void setItemName(String itemName) {
                this.itemName = itemName;
            }
            public String getItemName() {
                return itemName;
            }

            private String typeName;
            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
            public String getTypeName() {
                return typeName;
            }

            private String itemID;

            public void setItemID(String itemID) {
                this.itemID = itemID;
            }
            public String getItemID() {
                return itemID;
            }

            private int itemCircState;
            public void setItemCircState(int itemCircState) {
                this.itemCircState = itemCircState;
            }
            public int getItemCircState() {
                return itemCircState;
            }

            private String itemImg;
            public void setItemImg(String itemImg) {
                this.itemImg = itemImg;
            }
            public String getItemImg() {
                return itemImg;
            }

            private String itemISBN;
            public void setItemISBN(String itemISBN) {
                this.itemISBN = itemISBN;
            }
            public String getItemISBN() {
                return itemISBN;
            }

            private String itemBarCode;
            public void setItemBarCode(String itemBarCode) {
                this.itemBarCode = itemBarCode;
            }
            public String getItemBarCode() {
                return itemBarCode;
            }
            private String itemRFID;
            public void setItemRFID(String itemRFID) {
                this.itemRFID = itemRFID;
            }
            /**
             * Local state fields start at these values when an item is built and change only
             * through the setters below.
             */
            private boolean IsSuccess=true;
            private boolean afiSuccess=true;
            private boolean BorrowFinish=false;
            private int ItemStorageClass=2;
            private boolean check=true;

            /**
             * Writes IsSuccess, which isSuccess reads back; it does not touch the outer
             * BooksBean.success.
             */
            public void setSuccess(boolean success) {
                IsSuccess = success;
            }

            public boolean isBorrowFinish() {
                return BorrowFinish;
            }

            public void setBorrowFinish(boolean borrowFinish) {
                BorrowFinish = borrowFinish;
            }

            public boolean isAfiSuccess() {
                return afiSuccess;
            }

            public void setAfiSuccess(boolean afiSuccess) {
                this.afiSuccess = afiSuccess;
            }

            public String getItemRFID() {
                return itemRFID;
            }

            public int getItemStorageClass() {
                return ItemStorageClass;
            }

            public void setItemStorageClass(int itemStorageClass) {
                ItemStorageClass = itemStorageClass;
            }

            /**
             * True only when itemCircState is 1 and check is still true. For example,
             * itemCircState 0 gives false whatever check holds, and itemCircState 1 gives true by
             * default but false after setCheck(false).
             */
            public boolean isCheck() {
                return itemCircState == 1 && check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            /**
             * Returns the same field as getTypeName.
             */
            public String getItemType() {
                return typeName;
            }

            public boolean isSuccess() {
                return IsSuccess;
            }
            /**
             * Has no backing field and always returns an empty string.
             */
            public String getItemUserBarcode() {
                return "";
            }

        }
    }
}
