/*
 * Always-on sub-chart entry with a fixed Chinese display name. isEnabled and isAlwaysOn both
 * return true, setEnabled does nothing, and its settings open AKlineSettingActivity.
 */
package com.tencent.portfolio.settings.kline.indicators;

import android.os.Bundle;

import com.tencent.portfolio.settings.AKlineSettingActivity;

public class SubCjlItem extends AbstractIndicatorItem
{
    @Override
    public int getIndicatorType()
    {
        return 256;
    }

    @Override
    public String getIndicatorName()
    {
        return "成交量";
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    @Override
    public boolean isAlwaysOn()
    {
        return true;
    }

    @Override
    public Class<?> getSettingActivity()
    {
        return AKlineSettingActivity.class;
    }

    @Override
    public void setEnabled(boolean z)
    {
    }

    @Override
    public Bundle getExtraArgs()
    {
        // Adds "kline_setting" = 2 to the base bundle. SubCjeItem puts 3 under the same key for
        // the same activity.
        Bundle extraArgs = super.getExtraArgs();
        if (extraArgs == null) {
            extraArgs = new Bundle();
        }
        extraArgs.putInt("kline_setting", 2);
        return extraArgs;
    }
}
