/*
 * Holds one reply that lists book lists: a success flag, a message, and under data each list's ID,
 * name and remarks. data and list stay null when absent, so callers must check both levels before
 * iterating.
 */
package com.tormeno.glt.home.ui.activity.findbook;

import java.util.List;

/**
 * Book lists (shu dan) to search by.
 */
public class SearchShuDanBean {
    /**
     * A missing flag reads as false, the same as a failed reply.
     */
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

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String bookListIndexID;
            private String bookListName;
            private String remarks;

            /**
             * The ID is text, not a number, so it is compared and passed on as a String.
             */
            public String getBookListIndexID() {
                return bookListIndexID;
            }

            public String getBookListName() {
                return bookListName;
            }

            public String getRemarks() {
                return remarks;
            }
        }
    }
}
