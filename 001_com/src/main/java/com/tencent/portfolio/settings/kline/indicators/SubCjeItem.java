/*
 * Sub-chart entry with a fixed Chinese display name. Its on/off state goes through
 * IndicatorSettingUtils' sub Cje flag. Its settings open AKlineSettingActivity, the same class
 * SubCjlItem uses.
 */
package com.tencent.portfolio.settings.kline.indicators;

import android.os.Bundle;

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.portfolio.settings.AKlineSettingActivity;

public class SubCjeItem extends AbstractIndicatorItem
{
    @Override
    public int getIndicatorType()
    {
        return 273;
    }

    @Override
    public String getIndicatorName()
    {
        return "成交额";
    }

    @Override
    public Class<?> getSettingActivity()
    {
        return AKlineSettingActivity.class;
    }

    @Override
    public boolean isAlwaysOn()
    {
        return false;
    }

    @Override
    public boolean isEnabled()
    {
        return IndicatorSettingUtils.isSubCjeOpen();
    }

    @Override
    public void setEnabled(boolean z)
    {
        IndicatorSettingUtils.setSubCjeOpen(z);
    }

    @Override
    public Bundle getExtraArgs()
    {
        // Starts from the base class's bundle and adds "kline_setting" = 3. SubCjlItem puts 2
        // under the same key, and that value is the only difference in what the two items pass to
        // AKlineSettingActivity.
        Bundle extraArgs = super.getExtraArgs();
        if (extraArgs == null) {
            extraArgs = new Bundle();
        }
        extraArgs.putInt("kline_setting", 3);
        return extraArgs;
    }
}
