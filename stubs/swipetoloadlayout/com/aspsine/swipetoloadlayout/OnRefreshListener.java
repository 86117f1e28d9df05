// Stand-in for SwipeToLoadLayout's (aspsine) refresh callback.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
