// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (the library is not served by a registry).
package com.lcodecore.tkrefreshlayout;

/**
 * Told when the user pulls for a refresh or for more; both do nothing unless overridden.
 */
public abstract class RefreshListenerAdapter {

    /** The user pulled down at the top; call finishRefreshing() when done. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** The user pulled up at the bottom; call finishLoadmore() when done. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
