/*
 * Callback interface with one method, onScrollToBottom, for reaching a bottom.
 */
package com.tormeno.glt.home.listener;

public interface BottomListener {
    void onScrollToBottom();
}
