/*
 * Both font fragments take the device name for their reports from this one method.
 */
package com.tencent.portfolio.settings;

import android.os.Build;

import com.tencent.foundation.framework.TPBaseFragment;

/**
 * 字体设置页(全局字体 / 资讯阅读字体)两个Fragment的基类, PortfolioFontSizeActivity 在两者间切换
 */
public abstract class FontSetBaseFragment extends TPBaseFragment {

    /**
     * 字体修改上报用的当前设备名(机型)
     */
    protected String getCurrentDeviceName() {
        // Build.MODEL is the model string that the device maker sets, not a name chosen by the
        // user.
        return Build.MODEL;
    }
}
