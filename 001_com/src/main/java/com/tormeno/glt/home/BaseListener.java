/*
 * Callback BaseFragment calls when its swipe-refresh layout is pulled.
 */
package com.tormeno.glt.home;

public interface BaseListener {
    void onRefresh();
}
