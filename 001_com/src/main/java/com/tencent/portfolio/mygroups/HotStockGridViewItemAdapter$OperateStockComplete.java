/*
 * Callback receiving the stock whose add or remove button was clicked in the hot-stock grid.
 */
package com.tencent.portfolio.mygroups;

import com.tencent.portfolio.mygroups.data.HotStockItem;

public interface HotStockGridViewItemAdapter$OperateStockComplete {
    void onStockAdd(HotStockItem hotStockItem);

    void onStockRemove(HotStockItem hotStockItem);
}
