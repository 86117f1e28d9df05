/*
 * Contract for a component that accepts a refresh listener and can start and stop refreshing.
 */
package com.tencent.portfolio.market.us;

public interface INewStockInterface {
    void setRefreshListener(OnUSRefreshListener l);

    void refresh();

    void stopRefresh();
}
