/*
 * Holds one search reply: a success flag, a message, and under data a list of the books found.
 * Callers check isSuccess, then walk getData().getList(). Either level is null when the reply
 * lacks it, so each level needs a null check.
 */
package com.tormeno.glt.home.ui.activity.findbook;

import java.util.List;

/**
 * Books found by a search, with their RFID, barcode and call number (suosh).
 */
public class SearchBookBean {
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Returns the held list itself rather than a copy, so a caller's changes show up here.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String itemName;
            private String itemBarCode;
            private String itemRFID;
            private String suosh;

            public String getItemName() {
                return itemName;
            }

            public String getItemBarCode() {
                return itemBarCode;
            }

            public String getItemRFID() {
                return itemRFID;
            }

            public String getSuosh() {
                return suosh;
            }
        }
    }
}
