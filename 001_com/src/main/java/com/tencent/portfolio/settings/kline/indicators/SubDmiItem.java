/*
 * Sub-chart DMI entry whose on/off state is read and written through IndicatorSettingUtils' sub
 * DMI flag. Its settings open DmiSettingActivity.
 */
package com.tencent.portfolio.settings.kline.indicators;

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.portfolio.settings.kline.activity.DmiSettingActivity;

public class SubDmiItem extends AbstractIndicatorItem
{
    @Override
    public int getIndicatorType()
    {
        return 258;
    }

    @Override
    public String getIndicatorName()
    {
        return "DMI";
    }

    @Override
    public Class<?> getSettingActivity()
    {
        return DmiSettingActivity.class;
    }

    @Override
    public boolean isAlwaysOn()
    {
        return false;
    }

    @Override
    public boolean isEnabled()
    {
        return IndicatorSettingUtils.isSubDmiOpen();
    }

    /**
     * Writes the same flag that isEnabled reads, so after setEnabled(z) isEnabled reports z.
     */
    @Override
    public void setEnabled(boolean z)
    {
        IndicatorSettingUtils.setSubDmiOpen(z);
    }
}
