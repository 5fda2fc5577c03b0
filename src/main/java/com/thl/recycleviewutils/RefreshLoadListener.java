package com.thl.recycleviewutils;

/**
 * Paging callbacks of RecycleHelper.
 */
public interface RefreshLoadListener<T> {

    // lastModel is null for page 1.
    void onLoadMoreData(T lastModel, int pageIndex, int pageSize);

    void noMoreData();
}
