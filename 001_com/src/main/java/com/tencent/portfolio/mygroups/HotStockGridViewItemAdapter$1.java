/*
 * Click handler for a cell's body that holds the adapter and the stock it was built for, and asks
 * the adapter to open that stock's details screen.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;

import com.tencent.portfolio.mygroups.data.HotStockItem;

class HotStockGridViewItemAdapter$1 implements View.OnClickListener {
    final HotStockGridViewItemAdapter adapter;
    final HotStockItem item;

    HotStockGridViewItemAdapter$1(HotStockGridViewItemAdapter adapter, HotStockItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v) {
        this.adapter.openStockDetails(this.item);
    }
}
