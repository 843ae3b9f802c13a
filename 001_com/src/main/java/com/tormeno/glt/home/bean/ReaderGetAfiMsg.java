/*
 * Carries one book String given to the constructor.
 */
package com.tormeno.glt.home.bean;

public class ReaderGetAfiMsg {
    private String book;

    public ReaderGetAfiMsg(String book) {
        this.book = book;
    }

    public String getBook() {
        return book;
    }
}
