package com.fennovo.views;

import android.support.v7.widget.RecyclerView;

import unnamed.AppLogger;

/**
 * scrollTo becomes a logged no-op instead of RecyclerView's UnsupportedOperationException.
 */
public class FaultTolerantRecyclerView extends RecyclerView {

    @Override
    public void scrollTo(final int x, final int y) {
        // Scrolling to an absolute position is not supported, it is only logged
        AppLogger.log("RecyclerView does not support scrolling to an absolute position");
    }

    protected FaultTolerantRecyclerView() {
        super(null);
    }

}
