/*
 * Callback that reports a click on a loop view item with its position.
 */
package com.tormeno.glt.home.widget.loopView.listener;

public interface OnLoopViewListener<T> {

    void OnLoopViewClick(T t, int position);
}
