/*
 * Holds a String array of cards and returns that same array.
 */
package com.tormeno.glt.home.bean;

public class ReaderCardsMsg {
    String[] cards;

    public ReaderCardsMsg(String[] cards) {
        this.cards = cards;
    }

    public String[] getCards() {
        return cards;
    }
}
