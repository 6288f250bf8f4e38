/*
 * Wraps a RecyclerView that it creates itself inside a pull-to-refresh layout, and passes list
 * setup and refresh control through to it. Callers set the adapter, the layout manager, listeners
 * and the enabled flags here instead of calling the library directly.
 */
package com.obrobex.meitu.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * A RecyclerView with pull-to-refresh and load-more.
 */
public class RefreshLayout extends TwinklingRefreshLayout {
    private final RecyclerView recyclerView;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list fills the whole layout and is registered as the target view that the pull
        // gestures act on.
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setTargetView(recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setRefreshListener(RefreshListener listener) {
        setOnRefreshListener(new ListenerAdapter(listener));
    }

    /**
     * Refresh and load-more are switched on or off separately, so a list can allow one without the
     * other.
     */
    public void setRefreshEnabled(boolean refresh, boolean loadMore) {
        setEnableRefresh(refresh);
        setEnableLoadmore(loadMore);
    }

    /** Starts a refresh as a pull would. */
    public void refresh() {
        startRefresh();
    }

    public void finishRefresh() {
        finishRefreshing();
    }

    /** Ends both a refresh and a load-more. */
    public void finishLoading() {
        // Ending both covers whichever of the two is running, so callers don't need to track which
        // one started.
        finishRefreshing();
        finishLoadmore();
    }

    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
