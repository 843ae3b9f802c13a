/*
 * Holds the book-detail reply that UserBookInfoFragment parses with MyGson: a status envelope
 * (iserror, errorcode, errormsg, operatetime) wrapping one DataBean of item fields. Apart from
 * getItemIntroduction, which substitutes a fallback text for an empty value, every accessor reads
 * or writes its field unchanged.
 */
package com.tormeno.glt.home.ui.activity.usersearch.userbookinfo;

import android.text.TextUtils;

import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

public class UserBookInfoBean {

    /**
     * The fragment reads this only when iserror is false; on an error reply it is left alone.
     */
    private DataBean data;
    /**
     * The fragment's success test uses iserror, not this code.
     */
    private int errorcode;
    private String errormsg;
    private String operatetime;
    /**
     * Primitive boolean, so a reply that never sets it reads as not an error and is treated as
     * success.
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
     * Field names keep their leading capitals. Renaming one may stop the JSON parse from filling
     * it.
     */
    public static class DataBean {

        private String ItemBarcode;
        private String ItemDesigner;
        private String ItemID;
        private String ItemImg;
        private String ItemISBN;
        private String ItemName;
        private String ItemProducer;
        private String ItemProductionDate;
        private String ItemSeriesName;
        /**
         * Page count and price are Strings, so the fragment shows them exactly as received, with
         * no number formatting.
         */
        private String ItemPageNum;
        private String ItemPrice;
        private String ItemKeyword;
        private String ItemIndexNum;
        private String ItemLocationNum;
        private String ItemLocationName;
        /**
         * The only numeric item field. As an int it defaults to 0 when unset, and the fragment
         * shows the borrowing row only when it equals 2.
         */
        private int ItemCircState;
        private String ItemUser;
        private String ItemUserBarcode;
        /**
         * Borrow and due-return dates are plain Strings, displayed verbatim and only while
         * ItemCircState is 2.
         */
        private String ItemBorrowDate;
        private String ItemDueReturnDate;
        /**
         * The fragment reads this through getItemIntroduction, so an empty value reaches the
         * screen as the fallback text.
         */
        private String ItemIntroduction;

        /**
         * TextUtils.isEmpty covers both null and "", so either yields the text from
         * ServiceTxtUtil.getEnText("暂无书籍简介"). A single space counts as non-empty and is returned
         * as it is.
         */
        public String getItemIntroduction() {
            return TextUtils.isEmpty(ItemIntroduction) ? ServiceTxtUtil.getEnText("暂无书籍简介") : ItemIntroduction;
        }

        public void setItemIntroduction(String itemIntroduction) {
            ItemIntroduction = itemIntroduction;
        }

        public String getItemID() {
            return ItemID;
        }

        public void setItemID(String ItemID) {
            this.ItemID = ItemID;
        }

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String ItemName) {
            this.ItemName = ItemName;
        }

        public String getItemImg() {
            return ItemImg;
        }

        public void setItemImg(String ItemImg) {
            this.ItemImg = ItemImg;
        }

        public String getItemISBN() {
            return ItemISBN;
        }

        public void setItemISBN(String ItemISBN) {
            this.ItemISBN = ItemISBN;
        }

        public String getItemBarcode() {
            return ItemBarcode;
        }

        public void setItemBarcode(String ItemBarcode) {
            this.ItemBarcode = ItemBarcode;
        }

        public String getItemDesigner() {
            return ItemDesigner;
        }

        public void setItemDesigner(String ItemDesigner) {
            this.ItemDesigner = ItemDesigner;
        }

        public String getItemProducer() {
            return ItemProducer;
        }

        public void setItemProducer(String ItemProducer) {
            this.ItemProducer = ItemProducer;
        }

        public String getItemSeriesName() {
            return ItemSeriesName;
        }

        public void setItemSeriesName(String ItemSeriesName) {
            this.ItemSeriesName = ItemSeriesName;
        }

        public String getItemProductionDate() {
            return ItemProductionDate;
        }

        public void setItemProductionDate(String ItemProductionDate) {
            this.ItemProductionDate = ItemProductionDate;
        }

        public String getItemPageNum() {
            return ItemPageNum;
        }

        public void setItemPageNum(String ItemPageNum) {
            this.ItemPageNum = ItemPageNum;
        }

        public String getItemPrice() {
            return ItemPrice;
        }

        public void setItemPrice(String ItemPrice) {
            this.ItemPrice = ItemPrice;
        }

        public String getItemKeyword() {
            return ItemKeyword;
        }

        public void setItemKeyword(String ItemKeyword) {
            this.ItemKeyword = ItemKeyword;
        }

        public String getItemIndexNum() {
            return ItemIndexNum;
        }

        public void setItemIndexNum(String ItemIndexNum) {
            this.ItemIndexNum = ItemIndexNum;
        }

        public String getItemLocationNum() {
            return ItemLocationNum;
        }

        public void setItemLocationNum(String ItemLocationNum) {
            this.ItemLocationNum = ItemLocationNum;
        }

        public String getItemLocationName() {
            return ItemLocationName;
        }

        public void setItemLocationName(String ItemLocationName) {
            this.ItemLocationName = ItemLocationName;
        }

        public int getItemCircState() {
            return ItemCircState;
        }

        /**
         * No range is enforced here; any value other than 2 simply hides the borrowing row.
         */
        public void setItemCircState(int ItemCircState) {
            this.ItemCircState = ItemCircState;
        }

        public String getItemUser() {
            return ItemUser;
        }

        public void setItemUser(String ItemUser) {
            this.ItemUser = ItemUser;
        }

        public String getItemUserBarcode() {
            return ItemUserBarcode;
        }

        public void setItemUserBarcode(String ItemUserBarcode) {
            this.ItemUserBarcode = ItemUserBarcode;
        }

        public String getItemBorrowDate() {
            return ItemBorrowDate;
        }

        public void setItemBorrowDate(String ItemBorrowDate) {
            this.ItemBorrowDate = ItemBorrowDate;
        }

        public String getItemDueReturnDate() {
            return ItemDueReturnDate;
        }

        public void setItemDueReturnDate(String ItemDueReturnDate) {
            this.ItemDueReturnDate = ItemDueReturnDate;
        }

    }
}
