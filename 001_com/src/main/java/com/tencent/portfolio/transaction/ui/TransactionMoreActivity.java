/*
 * Shows the "more" menu of the trading section: back, plus three rows that each report a click
 * event and open the new-stock, deal-history or today's-deal screen. The click handlers are bound
 * to views by TransactionMoreActivity_ViewBinding when ButterKnife.bind runs in onCreate.
 */
package com.tencent.portfolio.transaction.ui;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;

public class TransactionMoreActivity extends TransactionBaseFragmentActivity {

    @OnClick(R.id.navigationbar_more_page_navi_bar_cancel)
    public void back() {
        TPActivityHelper.closeActivity(this);
    }

    @OnClick(R.id.transaction_more_newstock_rl)
    public void jumpToIPOActivity(){
        CBossReporter.reportEventName("new_stock_click");
        // A PConfigurationCore flag picks which IPO list screen to open; every row passes the same
        // trailing numbers to showActivity.
        TPActivityHelper.showActivity(this,
                PConfigurationCore.__use_sub_new_stock_page
                        ? TransactionHSIPOListActivity.class
                        : TransactionIPOListActivity.class,
                null,102,101);
    }

    @OnClick(R.id.transaction_more_deal_history_rl)
    public void jumpToDealHistoryActivity(){
        CBossReporter.reportEventName("history_deal_clcik");
        TPActivityHelper.showActivity(this,
                HistoryDealActivity.class,
                null,102,101);
    }

    @OnClick(R.id.transaction_more_deal_today_rl)
    public void jumpToDealTodayActivity(){
        CBossReporter.reportEventName("today_deal_click");
        TPActivityHelper.showActivity(this,
                TodayDealActivity.class,
                null,102,101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_more_activity);
        // Must run after setContentView, because binding looks up the rows in the inflated layout.
        ButterKnife.bind(this);
    }
}
