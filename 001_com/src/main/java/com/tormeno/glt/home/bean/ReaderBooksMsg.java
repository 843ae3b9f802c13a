/*
 * Wraps a String array; the getter returns that same array, not a copy.
 */
package com.tormeno.glt.home.bean;

public class ReaderBooksMsg {
    String[] books;

    public ReaderBooksMsg(String[] books) {
        this.books = books;
    }

    public String[] getBooks() {
        return books;
    }
}
