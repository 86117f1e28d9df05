/*
 * Passes web page callbacks from the trade web view list to the TradeHK fragment: navigation to
 * the trade tab and stock detail use the fragment's context, closing launches login, and
 * navigation-bar visibility toggles pull-to-refresh. Title, image, loading, event and URL
 * callbacks are ignored.
 */
package com.tencent.portfolio.tradehk.core;

import com.tencent.portfolio.tradehk.util.TradeHKWebInterface;
import com.tencent.portfolio.transaction.utils.TransactionUtils;

class TradeHKWebInterfaceImpl implements TradeHKWebInterface {

    TradeHK tradeHK;

    TradeHKWebInterfaceImpl(TradeHK tradeHK) {
        this.tradeHK = tradeHK;
    }

    @Override
    public void onTradeTab() {
        TransactionUtils.gotoQQStockActivity(tradeHK.getContext());
    }

    @Override
    public void onClose() {
        tradeHK.launchLogin();
    }

    @Override
    public void onPageTitle(String title) {
    }

    @Override
    public void onImageSelectStart(String imagePath, String uploadTaskId) {
    }

    @Override
    public void setNavigationBarVisible(boolean visible) {
        // The list is null before initView and after onDestroy.
        if (tradeHK.webviewListView != null) {
            tradeHK.webviewListView.setPullRefreshEnabled(visible);
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
    }

    @Override
    public void onDetailStock(String stockCode, String stockName) {
        TransactionUtils.gotoStockDetailActivityWithSearch(tradeHK.getContext(), stockCode, stockName);
    }

    @Override
    public void onProgressChanged(int currentProgress) {
        if (currentProgress != 0 && tradeHK.webviewListView != null) {
            tradeHK.webviewListView.showNetworkError();
        }
    }

    @Override
    public void onEventReported(String eventId, String eventInfo) {
    }

    @Override
    public void onUrlChanged(String url) {
    }
}
