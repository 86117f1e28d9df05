// Stand-in for SwipeToLoadLayout's (aspsine) load-more callback.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
