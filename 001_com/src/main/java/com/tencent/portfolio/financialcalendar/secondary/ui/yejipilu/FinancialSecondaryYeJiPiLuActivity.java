/*
 * Hosts the earnings-release screen. It creates the HS/HK/US list fragment, reports page type 81
 * and the screen title, and lists the markets it can show.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.yejipilu;

import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryBaseActivity;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryBaseFragment;

public class FinancialSecondaryYeJiPiLuActivity extends FinancialSecondaryBaseActivity {

    @Override
    protected FinancialSecondaryBaseFragment createFragment() {
        return new FinancialHorizontalHSCaiBaoFragment();
    }

    @Override
    protected int getPageType() {
        return 81;
    }

    @Override
    protected void loadSupportedMarkets() {
        this.supportedMarkets.add("hs");
        this.supportedMarkets.add("hk");
        // us comes after hs and hk and is added only when supportUsMarket() returns true;
        // isUsMarketEnabled below returns true with no condition.
        if (supportUsMarket()) {
            this.supportedMarkets.add("us");
        }
    }

    @Override
    protected boolean isUsMarketEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "财报发布";
    }
}
