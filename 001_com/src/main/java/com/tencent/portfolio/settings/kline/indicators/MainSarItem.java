/*
 * Main-chart SAR entry whose on/off state is read and written through IndicatorSettingUtils' main
 * SAR flag. Its settings open SarSettingActivity.
 */
package com.tencent.portfolio.settings.kline.indicators;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.portfolio.settings.kline.activity.SarSettingActivity;

public class MainSarItem extends AbstractIndicatorItem
{
    /**
     * Replaces the base R.string.setting title with R.string.info, as SubSarItem and SubObvItem
     * also do.
     */
    @Override
    public int getTitleResId()
    {
        return R.string.info;
    }

    @Override
    public int getIndicatorType()
    {
        // SubSarItem returns the same value, 264, so the two differ only in which flag they use.
        return 264;
    }

    @Override
    public String getIndicatorName()
    {
        return "SAR";
    }

    @Override
    public Class<?> getSettingActivity()
    {
        return SarSettingActivity.class;
    }

    @Override
    public boolean isAlwaysOn()
    {
        return false;
    }

    @Override
    public boolean isEnabled()
    {
        return IndicatorSettingUtils.isMainSarOpen();
    }

    @Override
    public void setEnabled(boolean z)
    {
        IndicatorSettingUtils.setMainSarOpen(z);
    }
}
