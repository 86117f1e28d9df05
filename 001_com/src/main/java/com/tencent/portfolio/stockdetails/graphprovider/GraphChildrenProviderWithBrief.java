/*
 * Supplies up to two rows under a stock's graph, a brief and then baike info, counting them from
 * whether the brief text and the inherited baike info exist. The brief text arrives through
 * onRealtimeDataChanged, and each new value triggers an adapter refresh so the row set is
 * recounted. getChildView reuses a brief view passed in as convertView, and keeps an expanded
 * brief's text until it is collapsed.
 */
package com.tencent.portfolio.stockdetails.graphprovider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.fundflow.StockDetailBriefExpandableTextView;
import com.tencent.portfolio.stockdetails.fundflow.StockDetailsBriefView;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

/**
 * Child views shown under the graph: a brief section followed by baike info.
 */

public class GraphChildrenProviderWithBrief extends GraphChildrenProvider implements
        StockDetailBriefExpandableTextView.OpenAndCloseCallback {

    /**
     * Holds the constructor's stock argument for the brief-format check in getChildView.
     */
    private BaseStockData stockData2;
    /**
     * Last non-empty brief received; its presence creates row 0.
     */
    private String brief;
    /**
     * Updated by the expand and collapse callbacks; while it is true, the brief text is not reset
     * on rebind.
     */
    private boolean briefExpanded;
    private StockDetailsBriefView briefView = null;
    /**
     * Lets the brief-show report fire at most once per provider instance.
     */
    private boolean firstShow = true;
    private IAdapterNotify adapterNotifier;
    public GraphChildrenProviderWithBrief(Context context, IAdapterNotify adapterNotifier,
                                          BaseStockData stockData){
        super(context, null, stockData);
        this.adapterNotifier = adapterNotifier;
        stockData2 = stockData;
    }

    //以下重载GraphChildrenProvider的方法,通过childCount控制各子视图的显示/隐藏

    @Override
    public void onRealtimeDataChanged(StockRealtimeData data) {
        // Only a non-empty brief that differs from the stored one replaces it and refreshes the
        // adapter, so an empty brief never removes one already shown.
        if (data != null && !TextUtils.isEmpty(data.brief) && !data.brief.equals(brief)) {
            brief = data.brief;
            if (adapterNotifier != null) {
                adapterNotifier.refreshData();
            }
        }
    }

    @Override
    public int getChildViewType(int position) {
        // Brief takes position 0 and baike the last position, with -1 when absent. Both present
        // gives 0 and 1; baike alone gives 0.
        int baikePosition = getBaikePosition();
        int briefPosition = getBriefPosition();

        if (position == briefPosition) {
            return 29;
        }

        if (position == baikePosition) {
            return 22;
        }

        return 14;
    }

    @Override
    public View getChildView(int position, View convertView) {
        View result = null;

        final int viewType = getChildViewType(position);
        if (viewType == 29) {
            // A recycled brief view replaces the cached one and is rebound to the stock; otherwise
            // a view is created once.
            if (convertView instanceof StockDetailsBriefView) {
                briefView = (StockDetailsBriefView) convertView;
                briefView.setBaseStockData(stockData);
            }
            if (briefView == null) {
                briefView = new StockDetailsBriefView(context);
                briefView.setBaseStockData(stockData);
            }
            if (hasBrief()) {
                briefView.setVisibility(View.VISIBLE);
                if (firstShow) {
                    firstShow = false;
                    // The show report is sent only for HSZS stocks, on the first visible bind.
                    if (stockData != null && stockData.isHSZS()) {
                        CBossReporter.reportSingleProperty("hangqing.geguye.hs_zs_brief_show", "stockid",
                                stockData != null ? stockData.getStockCodeStr() : "");
                    }
                }
                if (!briefExpanded) {
                    // The second setBriefContent argument is false only for stocks where isFtEU or
                    // isFtDE is true.
                    if (stockData2 != null && (stockData2.isFtEU() || stockData2.isFtDE())) {
                        briefView.setBriefContent(brief, false);
                    } else {
                        briefView.setBriefContent(brief, true);
                    }
                }
                // Registered on each visible bind so briefExpanded follows the text view.
                briefView.briefTextView.addOpenAndCloseCallback(this);
            } else {
                briefView.setVisibility(View.GONE);
            }
            result = briefView;
        } else if (viewType == 22) {
            // Baike rows are built by the parent's getBaikeView.
            result = getBaikeView(convertView);
        }

        return result;
    }

    @Override
    public int getChildCount() {
        // One row each for baike info and a non-empty brief; unlike the HS and HK providers, no
        // pay state is read.
        int childCount = 0;
        if (hasBaikeInfo()) {
            childCount += 1;
        }
        if (hasBrief()) {
            childCount += 1;
        }
        return childCount;
    }

    @Override
    public void onExpanded() {
        briefExpanded = true;
    }

    @Override
    public void onCollapsed() {
        briefExpanded = false;
    }

    //以下是一些额外方法

    private boolean hasBrief() {
        return !TextUtils.isEmpty(brief);
    }

    private int getBriefPosition() {
        if (hasBrief()) {
            return 0;
        } else {
            return -1;
        }
    }

    private int getBaikePosition() {
        if (hasBaikeInfo()) {
            // Baike is always the last row, so it moves to 0 when there is no brief.
            return getChildCount()-1;
        } else {
            return -1;
        }
    }

}
