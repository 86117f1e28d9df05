/*
 * Main-chart BOLL entry that can be switched on and off. isEnabled and setEnabled read and write
 * the main BOLL flag through IndicatorSettingUtils, and its settings open BollSettingActivity.
 */
package com.tencent.portfolio.settings.kline.indicators;

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.portfolio.settings.kline.activity.BollSettingActivity;

public class MainBollItem extends AbstractIndicatorItem
{
    @Override
    public int getIndicatorType()
    {
        // SubBollItem returns the same value, 260, so only the flag accessors tell the two items
        // apart.
        return 260;
    }

    @Override
    public String getIndicatorName()
    {
        return "BOLL";
    }

    @Override
    public Class<?> getSettingActivity()
    {
        return BollSettingActivity.class;
    }

    @Override
    public boolean isAlwaysOn()
    {
        return false;
    }

    @Override
    public boolean isEnabled()
    {
        return IndicatorSettingUtils.isMainBollOpen();
    }

    @Override
    public void setEnabled(boolean z)
    {
        IndicatorSettingUtils.setMainBollOpen(z);
    }
}
