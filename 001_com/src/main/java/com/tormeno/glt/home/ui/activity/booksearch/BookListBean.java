/*
 * Holds one parsed book search response: an error flag, code and message, an operate time, and a
 * data block with two totals and one page of book records. The fragment checks iserror first and
 * reads data only when it is false. Each record can also carry a holdings list, which the fragment
 * attaches later with setLibList after a separate holdings request.
 */
package com.tormeno.glt.home.ui.activity.booksearch;

import java.util.ArrayList;
import java.util.List;

public class BookListBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private boolean iserror;
    private String operatetime;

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
         * total is read through getCount and collectionCount through getItemCount; the fragment
         * shows the two in separate count views.
         */
        private int total;
        private int collectionCount;
        private List<ListBean> list;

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

            /**
             * Null until set; the fragment takes an empty result from getLibList to mean holdings
             * are not fetched yet, and requests them.
             */
            private List<LibBean.DataBean.ListBean> libList;
            private int conNum;
            private String catalogueID;
            private String itemDesigner;
            private String itemImg;
            private String itemISBN;
            private String itemName;
            private String itemProducer;
            private String itemProductionDate;
            private int reservNum;
            private String itemCatalogueID;
            private String itemsTypeName;
            private String branchLibName;
            private boolean isReservation;


            public void setReservation(boolean reservation) {
                isReservation = reservation;
            }

            public boolean isReservation() {
                return isReservation;
            }

            /**
             * Copies left to reserve: conNum minus reservNum, floored at zero. For example, 5 and
             * 2 give 3, while 1 and 3 give 0 rather than -2.
             */
            public int getCanResvationCount() {
                return Math.max(conNum - reservNum, 0);
            }

            public String getItemsTypeName() {
                return itemsTypeName;
            }

            public String getBranchLibName() {
                return branchLibName;
            }

            public int getConNum() {
                return conNum;
            }

            public int getReservNum() {
                return reservNum;
            }

            public String getItemCatalogueID() {
                return itemCatalogueID;
            }

            public String getCatalogueID() {
                return catalogueID;
            }

            public List<LibBean.DataBean.ListBean> getLibList() {
                // Never returns null. A missing list yields a new empty list on each call, so
                // adding to that result stores nothing on the record; setLibList is the way to
                // keep holdings.
                return libList == null ? new ArrayList<>() : libList;
            }

            public void setLibList(List<LibBean.DataBean.ListBean> libList) {
                this.libList = libList;
            }

            /**
             * Returns the same value as getItemCatalogueID; getItemLib likewise returns
             * branchLibName.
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

            public String getItemLib() {
                return branchLibName;
            }
        }
    }
}
