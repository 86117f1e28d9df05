/*
 * Acts as a single list adapter that hands every call to one of three inner adapters, picked by
 * displayMode: 0 is the Lv2 pankou adapter, 1 the multi-page dadan adapter and 2 the FenJia proxy
 * adapter. The constructor gives all three the same refresh callback. The total-volume callback
 * goes only to the dadan adapter and the data callback only to the proxy. The proxy gets this
 * object as its parent so it can refresh the shared list. Changing the mode only switches which
 * adapter answers, and a caller must call refresh() afterwards to redraw.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.utils.TouchModeListener;

public class FenjiaDadanDataProvider extends BaseAdapter {

    private final BaseStockData stockData;
    private Context context;
    private final MultiPageDadanAdapter multiPageAdapter;
    private final FenjiaProxyAdapter proxyAdapter;
    /**
     * Starts in mode 1. A value other than 0, 1 or 2 gives a count of 0 and null items.
     */
    private int displayMode = 1;
    private final Lv2PankouAdapter lv2Adapter;

    public FenjiaDadanDataProvider(Context context,
                                   BaseStockData stockData,
                                   FenJiaDaDanRefreshResultCallback callback,
                                   DaDanTotalVolumeCallback totalVolumeCallback,
                                   FenJiaDataCallback dataCallback,
                                   TouchModeListener touchModeListener) {
        this.context = context;
        this.stockData = stockData;
        lv2Adapter = new Lv2PankouAdapter(context, stockData, touchModeListener);
        lv2Adapter.setRefreshResultCallback(callback);

        multiPageAdapter = new MultiPageDadanAdapter(context, stockData);
        multiPageAdapter.setRefreshCallback(callback);
        multiPageAdapter.setTotalVolumeCallback(totalVolumeCallback);

        // Passing this as the parent lets the proxy's inner adapters notify the list this provider
        // backs.
        proxyAdapter = new FenjiaProxyAdapter(context, stockData, this);
        proxyAdapter.setRefreshCallback(callback);
        proxyAdapter.setDataCallback(dataCallback);
    }

    public void setDisplayMode(int displayMode) {
        // Only stores the mode, with no redraw, so the list keeps showing the old rows until
        // refresh() is called.
        this.displayMode = displayMode;
    }

    public void setNestedModeCallback(NestedModeCallback nestedModeCallback) {
        lv2Adapter.setNestedModeCallback(nestedModeCallback);
    }

    /**
     * The mode argument chooses what to load independently of the displayMode field, so it can
     * load data for a mode that is not on screen. Without stock data nothing is requested.
     */
    public void loadData(int displayMode) {
        if (stockData == null) {
            return;
        }
        if (displayMode == 0) {
            lv2Adapter.requestData();
        } else if (displayMode == 1) {
            multiPageAdapter.loadData();
        } else if (displayMode == 2) {
            proxyAdapter.loadData();
        }
    }

    /**
     * All three adapters are cleared whatever the current mode, so switching modes later shows no
     * leftover rows.
     */
    public void clearData() {
        lv2Adapter.clearData();
        multiPageAdapter.clearData();
        proxyAdapter.release();
    }

    public void updateYesterdayPrice(TNumber price) {
        lv2Adapter.notifyYesterdayPrice(price);
    }

    /**
     * Cancels pending requests in all three adapters, not only in the one on screen.
     */
    public void cancelRequests() {
        lv2Adapter.cancelRequest();
        multiPageAdapter.cancelRequest();
        proxyAdapter.cancelRequest();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (displayMode == 0) {
            count = lv2Adapter.getCount();
        } else if (displayMode == 1) {
            count = multiPageAdapter.getCount();
        } else if (displayMode == 2) {
            count = proxyAdapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        if (displayMode == 0) {
            item = lv2Adapter.getItem(position);
        } else if (displayMode == 1) {
            item = multiPageAdapter.getItem(position);
        } else if (displayMode == 2) {
            item = proxyAdapter.getItem(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // Falls back to the position when the mode matches none of the three.
        long itemId = position;
        if (displayMode == 0) {
            itemId = lv2Adapter.getItemId(position);
        } else if (displayMode == 1) {
            itemId = multiPageAdapter.getItemId(position);
        } else if (displayMode == 2) {
            itemId = proxyAdapter.getItemId(position);
        }

        return itemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For a mode that matches none of the three, convertView is returned as is, and it may be
        // null.
        View view = convertView;
        if (displayMode == 0) {
            view = lv2Adapter.getView(position, convertView, parent);
        } else if (displayMode == 1) {
            view = multiPageAdapter.getView(position, convertView, parent);
        } else if (displayMode == 2) {
            view = proxyAdapter.getView(position, convertView, parent);
        }
        return view;
    }

    public void setScreenHeight(int height) {
        if (lv2Adapter != null) {
            lv2Adapter.setScreenHeight(height);
        }
    }
}
