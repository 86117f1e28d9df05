/*
 * Sub-chart SAR entry whose on/off state goes through IndicatorSettingUtils' sub SAR flag. It
 * shares SarSettingActivity with MainSarItem.
 */
package com.tencent.portfolio.settings.kline.indicators;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.portfolio.settings.kline.activity.SarSettingActivity;

public class SubSarItem extends AbstractIndicatorItem
{
    /**
     * Replaces the base R.string.setting title with R.string.info, as MainSarItem and SubObvItem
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
        // Returns the same 264 as MainSarItem, so the two differ only in which flag they use.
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
        return IndicatorSettingUtils.isSubSarOpen();
    }

    @Override
    public void setEnabled(boolean z)
    {
        IndicatorSettingUtils.setSubSarOpen(z);
    }
}
