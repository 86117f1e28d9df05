/*
 * Main-chart EMA entry that can be switched on and off. isEnabled and setEnabled go through
 * IndicatorSettingUtils' main EMA flag, and its settings open EmaSettingActivity.
 */
package com.tencent.portfolio.settings.kline.indicators;

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.portfolio.settings.kline.activity.EmaSettingActivity;

public class MainEmaItem extends AbstractIndicatorItem
{
    @Override
    public int getIndicatorType()
    {
        // SubEmaItem also returns 272, so the type alone does not say which chart the item belongs
        // to.
        return 272;
    }

    @Override
    public String getIndicatorName()
    {
        return "EMA";
    }

    @Override
    public Class<?> getSettingActivity()
    {
        return EmaSettingActivity.class;
    }

    @Override
    public boolean isAlwaysOn()
    {
        return false;
    }

    @Override
    public boolean isEnabled()
    {
        return IndicatorSettingUtils.isMainEmaOpen();
    }

    @Override
    public void setEnabled(boolean z)
    {
        IndicatorSettingUtils.setMainEmaOpen(z);
    }
}
