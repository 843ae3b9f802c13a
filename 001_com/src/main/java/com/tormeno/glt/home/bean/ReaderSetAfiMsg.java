/*
 * Pairs a String type with a book String; here type is text, unlike the int type of
 * ReaderStartMsg.
 */
package com.tormeno.glt.home.bean;

public class ReaderSetAfiMsg {
    private String type;
    private String book;

    public ReaderSetAfiMsg(String type, String book) {
        this.type = type;
        this.book = book;
    }

    public String getType() {
        return type;
    }

    public String getBook() {
        return book;
    }
}
