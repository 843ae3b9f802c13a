/*
 * Holds a search result page as an int count and a list of books, each with name, author, cover
 * and read address strings.
 */
package com.tormeno.glt.home.ui.activity.onlineresourcesearch;

import java.util.List;

/**
 * One page of the online resource search: the total itemCount and the books of the page.
 */
public class OnlineResourceBean {
    /**
     * Defaults to 0, and list to null, when never written, so callers cannot tell an absent count
     * from zero.
     */
    private int itemCount;
    private List<ListBean> list;

    public int getItemCount() {
        return itemCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String bookName;
        private String author;
        private String bookCover;
        private String readUrl;

        public String getBookName() {
            return bookName;
        }

        public String getAuthor() {
            return author;
        }

        public String getBookCover() {
            return bookCover;
        }

        public String getReadUrl() {
            return readUrl;
        }
    }
}
