/*
 * Callbacks a list raises to ask for a refresh or for more items.
 */
package com.tencent.portfolio.graphics.pankou.widget;

public interface RefreshListViewListener {


    void onRefresh();

    void onLoadMore();
}
