/*
 * Holds a parsed server reply for a list of currency transactions. A status code, a success flag
 * and a message wrap a data block, which holds a total count and a list of entries. Each entry
 * carries an amount, a balance, user, grade and class identifiers with their names, a creation
 * time, a numeric detail type with a separate name, and optional goods info. Only the outer class
 * has setters; the nested types expose getters only, so the shown code never writes their fields.
 */
package com.tormeno.glt.home.ui.activity.mybill;

import java.util.List;

public class TransactionBillBean {

    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * There is no matching setter, so data stays null unless something writes the field directly.
     */
    public DataBean getData() {
        return data;
    }


    public static class DataBean {

        /**
         * total is kept apart from the list, so it need not equal the list's size.
         */
        private int total;
        /**
         * getList returns the stored list itself rather than a copy, so a caller's changes to it
         * show through here; it is null when nothing filled it.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }


        public List<ListBean> getList() {
            return list;
        }


        public static class ListBean {

            private String oid;
            /**
             * Money and balance are kept as strings, so any arithmetic on them needs parsing
             * first, and their format is whatever the reply supplied.
             */
            private String money;
            private String userID;
            private String userName;
            private String gradeID;
            private String gradeName;
            private String classID;
            private String className;
            private String userBarCode;
            private String createTime;
            /**
             * The detail type is an int code with a separate name field; the shown code maps no
             * values between the two.
             */
            private int currencyDetailType;
            private String currencyDetailTypeName;
            private String description;
            private String balance;
            private GoodsInfo goodsInfo;
            /**
             * goodsID and goodsInfo are independent fields, and the shown code checks no link
             * between them.
             */
            private String goodsID;

            public String getOid() {
                return oid;
            }

            public String getMoney() {
                return money;
            }

            public String getBalance() {
                return balance;
            }

            public String getDescription() {
                return description;
            }

            public String getUserID() {
                return userID;
            }

            public String getUserName() {
                return userName;
            }

            public String getGradeID() {
                return gradeID;
            }

            public String getGradeName() {
                return gradeName;
            }

            public String getClassID() {
                return classID;
            }

            public String getClassName() {
                return className;
            }

            public String getUserBarCode() {
                return userBarCode;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getCurrencyDetailType() {
                return currencyDetailType;
            }

            public String getCurrencyDetailTypeName() {
                return currencyDetailTypeName;
            }

            public String getGoodsID() {
                return goodsID;
            }

            public GoodsInfo getGoodsInfo() {
                return goodsInfo;
            }

            /**
             * Holds only a title and an image string for the goods tied to one entry.
             */
            public static class GoodsInfo {

                private String title;
                private String image;

                public String getTitle() {
                    return title;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
