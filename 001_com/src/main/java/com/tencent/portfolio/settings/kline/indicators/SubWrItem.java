/*
 * Sub-chart WR entry whose on/off state is read and written through IndicatorSettingUtils' sub WR
 * flag. Its settings open WrSettingActivity.
 */
package com.tencent.portfolio.settings.kline.indicators;

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.portfolio.settings.kline.activity.WrSettingActivity;

public class SubWrItem extends AbstractIndicatorItem
{
    @Override
    public int getIndicatorType()
    {
        return 259;
    }

    @Override
    public String getIndicatorName()
    {
        return "WR";
    }

    @Override
    public Class<?> getSettingActivity()
    {
        return WrSettingActivity.class;
    }

    @Override
    public boolean isAlwaysOn()
    {
        return false;
    }

    @Override
    public boolean isEnabled()
    {
        return IndicatorSettingUtils.isSubWrOpen();
    }

    /**
     * Writes the same flag that isEnabled reads, so after setEnabled(z) isEnabled reports z.
     */
    @Override
    public void setEnabled(boolean z)
    {
        IndicatorSettingUtils.setSubWrOpen(z);
    }
}
