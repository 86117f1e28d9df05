/*
 * Sub-chart OBV entry whose on/off state goes through IndicatorSettingUtils' sub OBV flag. Its
 * settings open ObvSettingActivity.
 */
package com.tencent.portfolio.settings.kline.indicators;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.portfolio.settings.kline.activity.ObvSettingActivity;

public class SubObvItem extends AbstractIndicatorItem
{
    @Override
    public int getIndicatorType()
    {
        return 262;
    }

    @Override
    public String getIndicatorName()
    {
        return "OBV";
    }

    @Override
    public Class<?> getSettingActivity()
    {
        return ObvSettingActivity.class;
    }

    /**
     * Replaces the base R.string.setting title with R.string.info, as both SAR items also do.
     */
    @Override
    public int getTitleResId()
    {
        return R.string.info;
    }

    @Override
    public boolean isAlwaysOn()
    {
        return false;
    }

    @Override
    public boolean isEnabled()
    {
        return IndicatorSettingUtils.isSubObvOpen();
    }

    @Override
    public void setEnabled(boolean z)
    {
        IndicatorSettingUtils.setSubObvOpen(z);
    }
}
