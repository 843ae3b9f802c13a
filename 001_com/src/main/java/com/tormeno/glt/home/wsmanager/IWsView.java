/*
 * This is the callback that receives incoming websocket data as a string.
 */
package com.tormeno.glt.home.wsmanager;

public interface IWsView {
    /**
     * 在子线程中返回
     */
    void wsData(String data);
}
