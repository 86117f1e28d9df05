/*
 * Sub-chart RSI entry whose on/off state is read and written through IndicatorSettingUtils' sub
 * RSI flag. Its settings open RsiSettingActivity.
 */
package com.tencent.portfolio.settings.kline.indicators;

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.portfolio.settings.kline.activity.RsiSettingActivity;

public class SubRsiItem extends AbstractIndicatorItem
{
    @Override
    public int getIndicatorType()
    {
        return 263;
    }

    @Override
    public String getIndicatorName()
    {
        return "RSI";
    }

    @Override
    public Class<?> getSettingActivity()
    {
        return RsiSettingActivity.class;
    }

    @Override
    public boolean isAlwaysOn()
    {
        return false;
    }

    @Override
    public boolean isEnabled()
    {
        return IndicatorSettingUtils.isSubRsiOpen();
    }

    /**
     * Writes the same flag that isEnabled reads, so after setEnabled(z) isEnabled reports z.
     */
    @Override
    public void setEnabled(boolean z)
    {
        IndicatorSettingUtils.setSubRsiOpen(z);
    }
}
