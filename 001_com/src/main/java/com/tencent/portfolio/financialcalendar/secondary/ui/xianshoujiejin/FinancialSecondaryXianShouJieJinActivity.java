/*
 * Sets up the lock-up expiry page of the secondary calendar by filling in the base activity's
 * hooks. It supplies the list fragment, turns off the US-market type filter, registers one market
 * code, and returns a fixed title, page type and page id.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.xianshoujiejin;

import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryBaseActivity;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryHorizontalBaseFragment;

/**
 * 首页-日历-限售解禁二级页面
 * */
public class FinancialSecondaryXianShouJieJinActivity extends FinancialSecondaryBaseActivity {

    @Override
    protected FinancialSecondaryHorizontalBaseFragment createFragment() {
        return new FinancialSecondaryXianShouJieJinFragment();//子类fragment
    }

    @Override
    protected boolean isUsMarketEnabled() {
        return false; //解禁不展示类型筛选
    }

    @Override
    protected void loadSupportedMarkets() {
        // Only the Shanghai/Shenzhen ("hs") market code is added to supportedMarkets for this
        // page.
        supportedMarkets.add("hs");
    }

    @Override
    protected String getTitleText() {
        return "限售解禁";
    }

    @Override
    protected int getPageType() {
        return 92;
    }

    @Override
    public String getPageId() {
        return "hangqing/touzirili_xianshoujiejinye";
    }
}
