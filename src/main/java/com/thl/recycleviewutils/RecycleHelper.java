/*
 * Drives paged loading for a list behind a SwipeRefreshLayout: a top pull resets paging and
 * requests page 1, while a bottom pull requests the next page unless noMore is set, in which case
 * it stops the spinner and calls noMoreData. Each request passes lastModel, mPageIndex and
 * mPageSize to the listener. Callers call refreshComplete once data arrives, and may update
 * lastModel and noMore between loads.
 */
package com.thl.recycleviewutils;

import com.thl.recycleviewutils.swipeRefresh.SwipeRefreshLayout;
import com.thl.recycleviewutils.swipeRefresh.SwipeRefreshLayoutDirection;

public class RecycleHelper<T> {

    private SwipeRefreshLayout refreshLayout;
    private RefreshLoadListener loadListener;
    private boolean noMore = false;
    private T lastModel; //最后一条数据的ID 或 ID集合

    public int mPageSize = 10;
    public int mPageIndex = 1;


    public RecycleHelper(RefreshLoadListener loadListener, SwipeRefreshLayout refreshLayout, SwipeRefreshLayoutDirection direction) {
        this.loadListener = loadListener;
        // With a null layout, refreshLayout stays null and setRefreshing returns early, so loads
        // start only through direct onRefreshTop calls.
        if (refreshLayout == null) return;
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setDirection(direction);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    onRefreshTop();
                } else if (direction == SwipeRefreshLayoutDirection.BOTTOM) {
                    if (!noMore)
                        onRefreshMore();
                    else {
                        loadNoData();
                    }
                }
            }
        });
    }

    public RecycleHelper(RefreshLoadListener loadListener, SwipeRefreshLayout refreshLayout) {
        this(loadListener, refreshLayout, SwipeRefreshLayoutDirection.TOP);
    }

    /**
     * 是否提示没有更多数据可以显示
     *
     * @param noMore true 没有更多数据可以显示
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    /**
     * 下拉刷新 重置数据信息
     */
    public void onRefreshTop() {
        lastModel = null;
        mPageIndex = 1;
        noMore = false;
        setRefreshing(true);
        loadListener.onLoadMoreData(lastModel, mPageIndex, mPageSize);
    }

    /**
     * 上啦加载回调
     */
    private void onRefreshMore() {
        // The index advances before the request, so after a reset to 1 the first bottom pull asks
        // for page 2 with 10 items.
        mPageIndex += 1;
        setRefreshing(true);
        loadListener.onLoadMoreData(lastModel, mPageIndex, mPageSize);
    }

    private void loadNoData() {
        setRefreshing(false);
        loadListener.noMoreData();
    }

    private void setRefreshing(boolean refreshing) {
        if (refreshLayout == null) return;
        refreshLayout.setRefreshing(refreshing);
    }

    public T getLastModel() {
        return lastModel;
    }

    public void setLastModel(T lastModel) {
        this.lastModel = lastModel;
    }
}
