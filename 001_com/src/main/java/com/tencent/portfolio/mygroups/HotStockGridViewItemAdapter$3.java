/*
 * Action-button handler for a stock not yet in the group: it forwards that stock to the adapter's
 * listener as an add request, and does nothing when no listener was given.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;

import com.tencent.portfolio.mygroups.data.HotStockItem;

class HotStockGridViewItemAdapter$3 implements View.OnClickListener {
    final HotStockGridViewItemAdapter adapter;
    final HotStockItem item;

    HotStockGridViewItemAdapter$3(HotStockGridViewItemAdapter adapter, HotStockItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v) {
        if (this.adapter.operateListener != null) {
            this.adapter.operateListener.onStockAdd(this.item);
        }
    }
}
