/*
 * Loads more on request, says whether more exists, and receives pull distances.
 */
package com.tencent.portfolio.stockdetails.interfaces;

public interface IPullToLoadMoreData {

    void loadMore();

    boolean hasMoreData();

    void onPullProgress(int pullDistance, int refreshDistance, int loadDistance);

}
