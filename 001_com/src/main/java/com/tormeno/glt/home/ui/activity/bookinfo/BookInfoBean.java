/*
 * Holds a parsed book-detail response: the outer object carries the error flag, code, message and
 * operation time, and the nested DataBean carries the catalogue record shown on screen.
 * BookInfoFragment.onComplete fills it with MyGson and checks iserror before it reads data.
 */
package com.tormeno.glt.home.ui.activity.bookinfo;

public class BookInfoBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
    /**
     * Chooses the fragment's path: when true, errormsg is shown as a toast and the loading layout
     * switches to its error state, and data is not read.
     */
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
     * Every field is a String, including price and page count, so the fragment can put each value
     * straight into a TextView. There are no setters, so values arrive only through JSON parsing.
     */
    public static class DataBean {

        /**
         * Passed to BookInfoPresenter.getLibList to fetch this record's holdings once the detail
         * load succeeds.
         */
        private String itemCatalogueID;
        private String itemISBN;
        private String itemName;
        private String itemDesigner;
        private String itemImg;
        private String itemProducer;
        private String itemProductionDate;
        private String itemSeriesName;
        private String itemKeyword;
        private String itemPrice;
        private String itemPageNum;
        private String itemIndexNum;
        private String itemIntroduction;
        private String branchLibName;
        private String catalogueID;
        private String typeName;

        public String getCatalogueID() {
            return catalogueID;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getItemCatalogueID() {
            return itemCatalogueID;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemImg() {
            return itemImg;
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

        public String getBranchLibName() {
            return branchLibName;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public String getItemPageNum() {
            return itemPageNum;
        }

        public String getItemIndexNum() {
            return itemIndexNum;
        }

        public String getItemSeriesName() {
            return itemSeriesName;
        }

        public String getItemKeyword() {
            return itemKeyword;
        }

        public String getItemIntroduction() {
            return itemIntroduction;
        }
    }
}
