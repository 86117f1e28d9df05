/*
 * Configures the shared secondary-calendar activity for the 增发 list: it supplies
 * FinancialSecondaryZengFaFragment for the rows, the title text, turns the US market off, returns
 * page type 94 and registers "hs" as its single supported market.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.zengfa;

import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryBaseActivity;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryHorizontalBaseFragment;

public class FinancialSecondaryZengFaActivity extends FinancialSecondaryBaseActivity {

    @Override
    protected FinancialSecondaryHorizontalBaseFragment createFragment() {
        return new FinancialSecondaryZengFaFragment();
    }

    @Override
    protected String getTitleText() {
        return "增发";
    }

    @Override
    protected boolean isUsMarketEnabled() {
        return false;
    }

    @Override
    protected int getPageType() {
        return 94;
    }

    @Override
    protected void loadSupportedMarkets() {
        supportedMarkets.add("hs");
    }
}
