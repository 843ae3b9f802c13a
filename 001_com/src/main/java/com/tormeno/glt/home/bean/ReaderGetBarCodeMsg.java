/*
 * Carries one book String set at construction and read through getBook.
 */
package com.tormeno.glt.home.bean;

public class ReaderGetBarCodeMsg {
    private String book;

    public ReaderGetBarCodeMsg(String book) {
        this.book = book;
    }

    public String getBook() {
        return book;
    }
}
