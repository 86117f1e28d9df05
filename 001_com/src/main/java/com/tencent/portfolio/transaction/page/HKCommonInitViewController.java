package com.tencent.portfolio.transaction.page;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.portfolio.trade.middleware.HKTraderInfo;

/**
 * The HK trade tab's init view of TransactionPageHKTabFragment: the built TradeHKCommonInitViewController
 * (broker list, trade list request, routing) with its callback states handed on under the names
 * the tab implements.
 */
public class HKCommonInitViewController extends TradeHKCommonInitViewController {

    public HKCommonInitViewController(Context context) {
        super(context);
    }

    public HKCommonInitViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKCommonInitViewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Like setCommonInitCallback, this also starts the trade list request.
     */
    public void setCallback(final HKCommonInitViewController$CommonInitCallback callback) {
        setCommonInitCallback(new CommonInitCallback() {
            @Override
            public void toTradeMainView(boolean fromStockBuy) {
                callback.onValidityChecked(fromStockBuy);
            }

            @Override
            public void toTradeListView() {
                callback.onNoTraderFound();
            }

            @Override
            public void toLogin(HKTraderInfo savedTrader) {
                callback.onTraderReady(savedTrader);
            }

            @Override
            public void toH5View(boolean reload, String url) {
                callback.onUrlReady(reload, url);
            }

            @Override
            public void toUnLoginView() {
                callback.onNotLoggedIn();
            }
        });
    }

    public void showLoading() {
        showInitView();
    }

    public void requestTradeList() {
        requestTradeInfo();
    }
}
