/*
 * Models the book search response: an int code, message, time, success flag and a DataBean with
 * two counters and a list of catalogue entries. Each entry carries bibliographic strings, an image
 * value, a branch library name and a list of copy records. The copy records use
 * LibBean.DataBean.ListBean from the imported booksearch package, not the LibBean in the bookinfo
 * package.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.booksearch;

import com.tormeno.glt.home.ui.activity.booksearch.LibBean;

import java.util.ArrayList;
import java.util.List;

public class BookListBean {

    private DataBean data;
    private int code;
    private String msg;
    private String time;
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

        private int total;
        private int collectionCount;
        private List<ListBean> list;

        /**
         * Returns total, which is kept apart from collectionCount, the value read through
         * getItemCount.
         */
        public int getCount() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getItemCount() {
            return collectionCount;
        }

        public static class ListBean {

            private String catalogueID;
            private String itemProducer;
            private String itemProductionDate;
            private String itemName;
            private String itemISBN;
            private String itemDesigner;
            private String itemImg;
            private List<LibBean.DataBean.ListBean> libList;


            private String branchLibName;//图书馆
            private String itemCatalogueID;
            private String itemsTypeName;

            /**
             * Reads itemCatalogueID, a separate field from catalogueID below.
             */
            public String getItemCatalogueID() {
                return itemCatalogueID;
            }

            public String getCatalogueID() {
                return catalogueID;
            }

            public List<LibBean.DataBean.ListBean> getLibList() {
                // Never returns null. A null list gives a new empty ArrayList on each call, so
                // items added to that result are not stored in the entry.
                return libList == null ? new ArrayList<>() : libList;
            }

            public void setLibList(List<LibBean.DataBean.ListBean> libList) {
                this.libList = libList;
            }

            /**
             * Returns the same field as getItemCatalogueID, so both getters always agree.
             */
            public String getItemID() {
                return itemCatalogueID;
            }

            public String getItemImg() {
                return itemImg;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemISBN() {
                return itemISBN;
            }

            public String getItemDesigner() {
                return itemDesigner;
            }

            public String getItemProducer() {
                return itemProducer;
            }

            public String getItemProductionDate() {
                return itemProductionDate;
            }

            /**
             * Reads branchLibName, the library field.
             */
            public String getItemLib() {
                return branchLibName;
            }
        }
    }
}
