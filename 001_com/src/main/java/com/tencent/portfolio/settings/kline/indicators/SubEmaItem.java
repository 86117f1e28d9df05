/*
 * Sub-chart EMA entry whose on/off state goes through IndicatorSettingUtils' sub EMA flag. It
 * shares EmaSettingActivity with MainEmaItem.
 */
package com.tencent.portfolio.settings.kline.indicators;

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.portfolio.settings.kline.activity.EmaSettingActivity;

public class SubEmaItem extends AbstractIndicatorItem
{
    @Override
    public int getIndicatorType()
    {
        // Returns the same 272 as MainEmaItem, so code keyed only on the type cannot tell the two
        // apart.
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
        return IndicatorSettingUtils.isSubEmaOpen();
    }

    @Override
    public void setEnabled(boolean z)
    {
        IndicatorSettingUtils.setSubEmaOpen(z);
    }
}
