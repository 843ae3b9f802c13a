package com.tormeno.glt.home.widget;

/**
 * Snaps a RecyclerView one page (item) at a time.
 */
public class PagerSnapHelper extends androidx.recyclerview.widget.PagerSnapHelper {
}
