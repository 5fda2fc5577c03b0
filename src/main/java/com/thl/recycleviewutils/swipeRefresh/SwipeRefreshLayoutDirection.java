package com.thl.recycleviewutils.swipeRefresh;

/**
 * Which pull a SwipeRefreshLayout answers: TOP pulls down to refresh, BOTTOM pulls up to load more.
 */
public enum SwipeRefreshLayoutDirection {
    TOP, BOTTOM
}
