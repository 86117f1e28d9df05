/*
 * Sub-chart KDJ entry whose on/off state is read and written through IndicatorSettingUtils' sub
 * KDJ flag. Its settings open KdjSettingActivity.
 */
package com.tencent.portfolio.settings.kline.indicators;

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.portfolio.settings.kline.activity.KdjSettingActivity;

public class SubKdjItem extends AbstractIndicatorItem
{
    @Override
    public int getIndicatorType()
    {
        return 261;
    }

    @Override
    public String getIndicatorName()
    {
        return "KDJ";
    }

    @Override
    public Class<?> getSettingActivity()
    {
        return KdjSettingActivity.class;
    }

    @Override
    public boolean isAlwaysOn()
    {
        return false;
    }

    @Override
    public boolean isEnabled()
    {
        return IndicatorSettingUtils.isSubKdjOpen();
    }

    /**
     * Writes the same flag that isEnabled reads, so after setEnabled(z) isEnabled reports z.
     */
    @Override
    public void setEnabled(boolean z)
    {
        IndicatorSettingUtils.setSubKdjOpen(z);
    }
}
