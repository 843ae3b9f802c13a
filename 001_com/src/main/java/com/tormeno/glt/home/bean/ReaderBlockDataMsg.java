/*
 * Pairs a book String with a blockData String, both fixed at construction and read back unchanged
 * through getters.
 */
package com.tormeno.glt.home.bean;

public class ReaderBlockDataMsg {
    private String book;
    private String blockData;

    public ReaderBlockDataMsg(String book, String blockData) {
        this.book = book;
        this.blockData = blockData;
    }

    public String getBook() {
        return book;
    }

    public String getBlockData() {
        return blockData;
    }
}
