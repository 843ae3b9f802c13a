/*
 * Declares a callback with no arguments for an item click.
 */
package com.tormeno.glt.home.widget;

public interface MarqueeItemClickListener {
    /**
     * item响应点击事件
     */
    void onClick();
}
