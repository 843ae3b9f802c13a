/*
 * Carries a card number as a String, so leading zeros or letters are kept exactly as given.
 */
package com.tormeno.glt.home.bean;

/**
 * Description：读取卡号消息
 */
public class ReadCardMsg {
    private String cardNumber;

    public ReadCardMsg(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
