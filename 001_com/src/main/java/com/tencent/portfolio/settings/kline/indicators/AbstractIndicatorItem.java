/*
 * Describes one K-line indicator entry: its type number, display name, on/off state, settings
 * activity and title resource. Subclasses supply the abstract parts.
 */
package com.tencent.portfolio.settings.kline.indicators;

import android.os.Bundle;

import com.tencent.portfolio.biz_stockdetails.R;

public abstract class AbstractIndicatorItem
{
    public abstract boolean isAlwaysOn();

    public abstract boolean isEnabled();

    public abstract int getIndicatorType();

    public abstract void setEnabled(boolean enabled);

    public boolean isConfigurable()
    {
        return true;
    }

    public abstract Class<?> getSettingActivity();

    public int getTitleResId()
    {
        return R.string.setting;
    }

    /**
     * Each call returns a new empty Bundle, so a subclass can add its own keys to it.
     */
    public Bundle getExtraArgs()
    {
        return new Bundle();
    }

    public abstract String getIndicatorName();
}
