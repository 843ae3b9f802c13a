/*
 * Pairs a book String with an int state, both set once in the constructor and exposed through
 * getters.
 */
package com.tormeno.glt.home.bean;

public class ReaderSetAfiStateMsg {
    private String book;
    private int state;

    public ReaderSetAfiStateMsg(String book, int state) {
        this.book = book;
        this.state = state;
    }

    public String getBook() {
        return book;
    }

    public int getState() {
        return state;
    }
}
