/*
 * Models the JSON response of a catalogue search, parsed by the search fragment with MyGson. The
 * outer object carries the success flag, a message, counts and one page of results. Each result's
 * holdings are not filled by the search. The fragment attaches them later through setLibList, once
 * a holdings request for that book succeeds.
 */
package com.tormeno.glt.home.ui.activity.booksearch_acs;

import java.util.ArrayList;
import java.util.List;

public class AcsBookListBean {

    /**
     * Checked before anything else is read; when false, the fragment shows Msg as a toast and
     * ignores the rest.
     */
    private boolean Success;
    private String Msg;
    /**
     * Shown as the hit count on screen; a value of 0 makes the fragment switch to its empty state
     * without touching the list.
     */
    private int Total;
    private int Count;
    private int ItemsCount;
    /**
     * One page of results; the fragment treats fewer than 30 entries as the last page.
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
     * One catalogue record, bound as a row of the result list and expanded to show its holdings.
     */
    public static class DataBean {

        /**
         * Sent as the key of the holdings request when the row is expanded.
         */
        private String ItemCatalogueID;
        private String ItemName;
        private String ItemDesigner;
        private String ItemISBN;
        private String ItemType;
        private String ItemProducer;
        private String ItemProductionDate;
        private String ItemPublication;
        /**
         * Stays null until the fragment's loadLib stores a non-empty holdings list for this
         * record.
         */
        private List<AcsLibBean.DataBean> libList;

        /**
         * Returns a new empty list instead of null, so callers can test size() without a null
         * check. The fragment reads an empty list as "holdings not loaded" and fetches them again
         * on the next tap. Because the empty list is not stored, adding to it does not change the
         * record.
         */
        public List<AcsLibBean.DataBean> getLibList() {
            if (libList == null) {
                return new ArrayList<>();
            }
            return libList;
        }

        public void setLibList(List<AcsLibBean.DataBean> libList) {
            this.libList = libList;
        }

        public String getItemCatalogueID() {
            return ItemCatalogueID;
        }

        public void setItemCatalogueID(String ItemCatalogueID) {
            this.ItemCatalogueID = ItemCatalogueID;
        }

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String ItemName) {
            this.ItemName = ItemName;
        }

        public String getItemDesigner() {
            return ItemDesigner;
        }

        public void setItemDesigner(String ItemDesigner) {
            this.ItemDesigner = ItemDesigner;
        }

        public String getItemISBN() {
            return ItemISBN;
        }

        public void setItemISBN(String ItemISBN) {
            this.ItemISBN = ItemISBN;
        }

        public String getItemType() {
            return ItemType;
        }

        public void setItemType(String ItemType) {
            this.ItemType = ItemType;
        }

        public String getItemProducer() {
            return ItemProducer;
        }

        public void setItemProducer(String ItemProducer) {
            this.ItemProducer = ItemProducer;
        }

        public String getItemProductionDate() {
            return ItemProductionDate;
        }

        public void setItemProductionDate(String ItemProductionDate) {
            this.ItemProductionDate = ItemProductionDate;
        }

        public String getItemPublication() {
            return ItemPublication;
        }

        public void setItemPublication(String ItemPublication) {
            this.ItemPublication = ItemPublication;
        }
    }
}
