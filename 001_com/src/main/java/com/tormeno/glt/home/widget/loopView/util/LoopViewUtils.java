package com.tormeno.glt.home.widget.loopView.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LoopViewUtils {

    /**
     * Inflates a page layout for the loop view's pager.
     */
    public static View getView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
