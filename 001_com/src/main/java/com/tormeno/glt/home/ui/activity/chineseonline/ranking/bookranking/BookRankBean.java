/*
 * Holds a ranking reply as read-only fields: a status code and message around a data object whose
 * list carries each book's name, cover and count.
 */
package com.tormeno.glt.home.ui.activity.chineseonline.ranking.bookranking;

import java.util.List;

/**
 * Books ranked by borrow count (num); code 0 is success.
 */
public class BookRankBean {
    /**
     * An int left unset reads as 0, so a reply missing code looks like success.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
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
            private String bookName;
            private String bookCover;
            /**
             * Kept as text; parse it before comparing or adding counts.
             */
            private String num;

            public String getBookName() {
                return bookName;
            }

            public String getBookCover() {
                return bookCover;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
