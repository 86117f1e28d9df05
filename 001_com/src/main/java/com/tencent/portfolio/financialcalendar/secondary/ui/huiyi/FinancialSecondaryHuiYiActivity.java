/*
 * Sets up the secondary calendar page for meeting events. It supplies the meetings fragment, page
 * type 17 and the page title, adds the hs, hk and us market codes to the inherited
 * supportedMarkets collection, and reports the US market as enabled.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.huiyi;

import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryBaseActivity;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryHorizontalBaseFragment;

public class FinancialSecondaryHuiYiActivity extends FinancialSecondaryBaseActivity {

    @Override
    protected FinancialSecondaryHorizontalBaseFragment createFragment() {
        return new FinancialSecondaryHuiYiFragment();
    }

    @Override
    protected int getPageType() {
        return 17;
    }

    @Override
    protected String getTitleText() {
        return "会议";
    }

    @Override
    protected void loadSupportedMarkets() {
        supportedMarkets.add("hs");
        supportedMarkets.add("hk");
        supportedMarkets.add("us");
    }

    @Override
    protected boolean isUsMarketEnabled() {
        return true;
    }
}
