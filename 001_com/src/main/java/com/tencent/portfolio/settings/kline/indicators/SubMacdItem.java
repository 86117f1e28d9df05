/*
 * Sub-chart MACD entry whose on/off state is read and written through IndicatorSettingUtils' sub
 * MACD flag. Its settings open MacdSettingActivity.
 */
package com.tencent.portfolio.settings.kline.indicators;

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.portfolio.settings.kline.activity.MacdSettingActivity;

public class SubMacdItem extends AbstractIndicatorItem
{
    @Override
    public int getIndicatorType()
    {
        return 257;
    }

    @Override
    public String getIndicatorName()
    {
        return "MACD";
    }

    @Override
    public Class<?> getSettingActivity()
    {
        return MacdSettingActivity.class;
    }

    @Override
    public boolean isAlwaysOn()
    {
        return false;
    }

    @Override
    public boolean isEnabled()
    {
        return IndicatorSettingUtils.isSubMacdOpen();
    }

    /**
     * Writes the same flag that isEnabled reads, so after setEnabled(z) isEnabled reports z.
     */
    @Override
    public void setEnabled(boolean z)
    {
        IndicatorSettingUtils.setSubMacdOpen(z);
    }
}
