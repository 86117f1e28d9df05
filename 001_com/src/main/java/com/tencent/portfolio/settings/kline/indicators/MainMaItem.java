/*
 * Main-chart MA entry that cannot be turned off. isEnabled and isAlwaysOn both return true, and
 * its settings open MaSettingActivity.
 */
package com.tencent.portfolio.settings.kline.indicators;

import com.tencent.portfolio.settings.MaSettingActivity;

public class MainMaItem extends AbstractIndicatorItem
{
    @Override
    public int getIndicatorType()
    {
        return 274;
    }

    @Override
    public String getIndicatorName()
    {
        return "MA";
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
        return MaSettingActivity.class;
    }

    /**
     * This does nothing because the item is always on, so isEnabled still returns true after any
     * call.
     */
    @Override
    public void setEnabled(boolean z)
    {
    }
}
