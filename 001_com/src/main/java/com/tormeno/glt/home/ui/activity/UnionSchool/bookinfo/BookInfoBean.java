/*
 * Holds the book-detail response that MyGson parses in BookInfoFragment. The envelope carries a
 * success flag, code, message and time, and data holds one catalogue item. The fields have no
 * setters, so only the JSON parser fills them. Every item field is a String, and the fragment
 * shows it verbatim.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.bookinfo;

public class BookInfoBean {

    /**
     * The fragment checks this first; when it is false only msg is shown, and data is never read.
     */
    private boolean success;
    private int code;
    private String msg;
    /**
     * Read only after success is true; a body with no "data" object leaves it null.
     */
    private DataBean data;
    private String time;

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


    /**
     * Static nested, so the parser can create it without an outer instance.
     */
    public static class DataBean {
        private String catalogueID;

        private String typeName;

        private String itemCatalogueID;

        private String itemName;

        /**
         * Loaded into the cover view with Glide; a failed or missing image falls back to a default
         * drawable.
         */
        private String itemImg;

        private String itemISBN;

        private String itemDesigner;

        private String itemProducer;

        private String itemProductionDate;

        private String branchLibName;

        /**
         * Price, page count and index number stay text, so a value such as "35.00" shows exactly
         * as sent.
         */
        private String itemPrice;

        private String itemPageNum;

        private String itemIndexNum;

        private String itemSeriesName;

        private String itemKeyword;

        /**
         * Shown in full first, then cut to five lines with an ellipsis once the view has been laid
         * out.
         */
        private String itemIntroduction;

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
