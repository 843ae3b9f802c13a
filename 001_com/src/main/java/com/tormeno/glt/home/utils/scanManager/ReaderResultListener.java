/*
 * Callbacks for reader results: tag codes, card numbers, connection state.
 */
package com.tormeno.glt.home.utils.scanManager;

 public interface ReaderResultListener
{
    void bookCodes(String[] bookCodes);

    void cardCodes(String[] cardNumber);

    void connectState(int state);

}
