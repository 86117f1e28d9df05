/*
 * Sub-chart BOLL entry that can be switched on and off through IndicatorSettingUtils' sub BOLL
 * flag. It shares BollSettingActivity with MainBollItem.
 */
package com.tencent.portfolio.settings.kline.indicators;

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.portfolio.settings.kline.activity.BollSettingActivity;

public class SubBollItem extends AbstractIndicatorItem
{
    @Override
    public int getIndicatorType()
    {
        // This is the same 260 as MainBollItem, so code keyed only on the type cannot tell the two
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
        return IndicatorSettingUtils.isSubBollOpen();
    }

    @Override
    public void setEnabled(boolean z)
    {
        IndicatorSettingUtils.setSubBollOpen(z);
    }
}
