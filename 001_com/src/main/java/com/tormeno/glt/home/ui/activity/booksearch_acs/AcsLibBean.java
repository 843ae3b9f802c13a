/*
 * Models the JSON response of a holdings lookup for one catalogue record, in the same envelope as
 * the search response: success flag, message, counts and a data list. Each DataBean is one
 * physical copy. The fragment's LibAdapter shows its circulation state, location, index number and
 * barcode. Two getters replace a missing location or index number with "/" so the row never shows
 * a blank cell.
 */
package com.tormeno.glt.home.ui.activity.booksearch_acs;

import android.text.TextUtils;

import java.util.List;

public class AcsLibBean {

    /**
     * When false, the fragment collapses the row it was about to open and shows Msg.
     */
    private boolean Success;
    private String Msg;
    private int Total;
    /**
     * The fragment tests this rather than the size of data. A value of 0 shows a "no holdings"
     * toast and leaves the record's holdings unset.
     */
    private int Count;
    private int ItemsCount;
    /**
     * Stored into the requested book's libList when Count is non-zero.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public int getItemsCount() {
        return ItemsCount;
    }

    public void setItemsCount(int ItemsCount) {
        this.ItemsCount = ItemsCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One copy of a book held by the library, shown as one line in the expanded holdings panel.
     */
    public static class DataBean {

        private String ItemBarCode;
        private String ItemBatchNum;
        private String ItemCatalogueID;
        /**
         * Read by LibAdapter: 1 and 2 each get their own label and background, and any other
         * value, including the default 0, falls into the third label.
         */
        private int ItemCircState;
        private String ItemDesigner;
        private String ItemISBN;
        private String ItemIndexNum;
        private String ItemName;
        private String ItemPrice;
        private String ItemProducer;
        private String ItemProductionDate;
        private String ItemPublication;
        private String ItemType;
        private String ItemWingsNum;
        private String ItemLocationName;

        /**
         * TextUtils.isEmpty is true for both null and "", so either case returns "/" and the
         * displayed cell always has text.
         */
        public String getItemLocationName() {
            if (TextUtils.isEmpty(ItemLocationName)) {
                return "/";
            }
            return ItemLocationName;
        }

        public void setItemLocationName(String itemLocationName) {
            ItemLocationName = itemLocationName;
        }

        public String getItemPrice() {
            return ItemPrice;
        }

        public void setItemPrice(String itemPrice) {
            ItemPrice = itemPrice;
        }

        public String getItemBatchNum() {
            return ItemBatchNum;
        }

        public void setItemBatchNum(String itemBatchNum) {
            ItemBatchNum = itemBatchNum;
        }

        public String getItemBarCode() {
            return ItemBarCode;
        }

        public void setItemBarCode(String itemBarCode) {
            ItemBarCode = itemBarCode;
        }

        public String getItemWingsNum() {
            return ItemWingsNum;
        }

        public void setItemWingsNum(String itemWingsNum) {
            ItemWingsNum = itemWingsNum;
        }

        /**
         * Same rule as the location name: a null or empty index number is shown as "/".
         */
        public String getItemIndexNum() {
            if (TextUtils.isEmpty(ItemIndexNum)) {
                return "/";
            }

            return ItemIndexNum;
        }

        public void setItemIndexNum(String itemIndexNum) {
            ItemIndexNum = itemIndexNum;
        }

        public String getItemCatalogueID() {
            return ItemCatalogueID;
        }

        public void setItemCatalogueID(String itemCatalogueID) {
            ItemCatalogueID = itemCatalogueID;
        }

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String itemName) {
            ItemName = itemName;
        }

        public int getItemCircState() {
            return ItemCircState;
        }

        public void setItemCircState(int itemCircState) {
            ItemCircState = itemCircState;
        }

        public String getItemDesigner() {
            return ItemDesigner;
        }

        public void setItemDesigner(String itemDesigner) {
            ItemDesigner = itemDesigner;
        }

        public String getItemISBN() {
            return ItemISBN;
        }

        public void setItemISBN(String itemISBN) {
            ItemISBN = itemISBN;
        }

        public String getItemType() {
            return ItemType;
        }

        public void setItemType(String itemType) {
            ItemType = itemType;
        }

        public String getItemProducer() {
            return ItemProducer;
        }

        public void setItemProducer(String itemProducer) {
            ItemProducer = itemProducer;
        }

        public String getItemProductionDate() {
            return ItemProductionDate;
        }

        public void setItemProductionDate(String itemProductionDate) {
            ItemProductionDate = itemProductionDate;
        }

        public String getItemPublication() {
            return ItemPublication;
        }

        public void setItemPublication(String itemPublication) {
            ItemPublication = itemPublication;
        }
    }
}
