package com.tencent.portfolio.transaction.page;

import android.text.TextUtils;

import com.tencent.portfolio.hstrade.TradeMiddleData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;

/**
 * Chooses the page to show from the bound-broker result of the init view.
 */
class TransactionPageHSTabFragment$4 implements HSCommonInitView.CommonInitCallback {
    final TransactionPageHSTabFragment fragment;

    TransactionPageHSTabFragment$4(TransactionPageHSTabFragment transactionPageHSTabFragment) {
        this.fragment = transactionPageHSTabFragment;
    }

    @Override // com.tencent.portfolio.transaction.page.HSCommonInitView$CommonInitCallback
    public void onNotLoggedIn() {
        this.fragment.showUnLoginState();
    }

    @Override // com.tencent.portfolio.transaction.page.HSCommonInitView$CommonInitCallback
    public void onH5EntryUrl(String entryUrl) {
        if (TextUtils.isEmpty(entryUrl)) {
            // An empty entry URL falls back to the default trade page.
            entryUrl = "https://finance.qq.com/AtradeH5/trade_page.htm";
        }
        this.fragment.showWebViewState();
        if (this.fragment.webViewList != null) {
            this.fragment.webViewList.setRefreshEnabled(false);
        }
        this.fragment.tabSourceType = 1000;
        // Kept so a theme change can reload the same entry page.
        this.fragment.pendingUrl = entryUrl;
        if (this.fragment.webViewList != null) {
            TradeMiddleData middleData = new TradeMiddleData();
            middleData.mTag = "trade_loadurl";
            middleData.mUrl = WebViewTransactionUtils.getRootURL(entryUrl, null);
            TransactionPageHSTabFragment.accessSendWebMessage(this.fragment, middleData);
            this.fragment.webViewList.notifyPageWillAppear();
        }
    }

    @Override // com.tencent.portfolio.transaction.page.HSCommonInitView$CommonInitCallback
    public void onSelectedBroker(BrokerInfoData brokerInfo) {
        // Set before the view switch so reportOpenStatus sees 1001 rather than the H5 source.
        this.fragment.tabSourceType = 1001;
        TransactionPageHSTabFragment.accessShowLoginCenterState(this.fragment, brokerInfo);
        if (this.fragment.loginCenterView != null) {
            this.fragment.loginCenterView.updateStaticsticsTopTitle(true, brokerInfo);
            this.fragment.loginCenterView.refreshAllDatas();
        }
    }

    @Override // com.tencent.portfolio.transaction.page.HSCommonInitView$CommonInitCallback
    public void onJumpH5Broker(BrokerInfoData brokerInfo) {
        this.fragment.tabSourceType = 1002;
        this.fragment.showWebViewState();
        if (this.fragment.webViewList != null && brokerInfo != null) {
            TradeMiddleData middleData = new TradeMiddleData();
            middleData.mTag = "trade_loadurl";
            middleData.mUrl = WebViewTransactionUtils.getRootURl(brokerInfo);
            TransactionPageHSTabFragment.accessSendWebMessage(this.fragment, middleData);
        }
    }
}
