package com.tormeno.glt.home.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onScrollToBottom when the list comes to rest at its end.
 */
public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            onScrollToBottom();
        }
    }

    public abstract void onScrollToBottom();
}
