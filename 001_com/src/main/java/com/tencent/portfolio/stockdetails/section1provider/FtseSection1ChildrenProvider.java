/*
 * Adds no behaviour of its own: the constructor passes every argument unchanged to
 * UKIndexSection1ChildrenProvider, so instances have exactly that class's rows, callbacks and
 * loading behaviour.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.widget.ExpandableListView;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;

public class FtseSection1ChildrenProvider extends UKIndexSection1ChildrenProvider {
    public FtseSection1ChildrenProvider(Context ctx, BaseStockData stock, ExpandableListView listView, StockDetailsFragment detailsFragment, IAdapterNotify listener) {
        super(ctx, stock, listView, detailsFragment,listener);

    }
}
