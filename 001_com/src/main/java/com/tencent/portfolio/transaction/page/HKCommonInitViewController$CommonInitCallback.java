package com.tencent.portfolio.transaction.page;

import com.tencent.portfolio.trade.middleware.HKTraderInfo;

/**
 * The five states HKCommonInitViewController reports to TransactionPageHKTabFragment: no portfolio
 * login, a trader to log in to, a valid trade login (main trade view), an H5 trade URL, and no
 * saved trader (the broker list).
 */
public interface HKCommonInitViewController$CommonInitCallback {
    void onNotLoggedIn();

    void onTraderReady(HKTraderInfo traderInfo);

    void onValidityChecked(boolean manualSwitchTrader);

    void onUrlReady(boolean reload, String loginUrl);

    void onNoTraderFound();
}
