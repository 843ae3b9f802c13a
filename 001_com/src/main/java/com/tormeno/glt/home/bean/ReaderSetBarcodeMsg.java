/*
 * Holds a barcode and a book String; the constructor takes barcode first, and since both are
 * String, swapped arguments still compile.
 */
package com.tormeno.glt.home.bean;

public class ReaderSetBarcodeMsg {
    private String barcode;
    private String book;

    public ReaderSetBarcodeMsg(String barcode, String book) {
        this.barcode = barcode;
        this.book = book;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getBook() {
        return book;
    }
}
