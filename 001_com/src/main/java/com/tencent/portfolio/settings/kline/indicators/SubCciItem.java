/*
 * Sub-chart CCI entry whose on/off state is read and written through IndicatorSettingUtils' sub
 * CCI flag. Its settings open CciSettingActivity.
 */
package com.tencent.portfolio.settings.kline.indicators;

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.portfolio.settings.kline.activity.CciSettingActivity;

public class SubCciItem extends AbstractIndicatorItem
{
    @Override
    public int getIndicatorType()
    {
        // No other item here returns 265.
        return 265;
    }

    @Override
    public String getIndicatorName()
    {
        return "CCI";
    }

    @Override
    public Class<?> getSettingActivity()
    {
        return CciSettingActivity.class;
    }

    @Override
    public boolean isAlwaysOn()
    {
        return false;
    }

    @Override
    public boolean isEnabled()
    {
        return IndicatorSettingUtils.isSubCciOpen();
    }

    @Override
    public void setEnabled(boolean z)
    {
        IndicatorSettingUtils.setSubCciOpen(z);
    }
}
