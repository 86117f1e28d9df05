package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

/**
 * Sub-chart BBI switch with fixed parameters. Its enabled state is read from and written to
 * IndicatorSettingUtils on every access.
 */
class SubBbiItem : AbstractIndicatorItem() {
    override var isEnabled: Boolean
        get() = IndicatorSettingUtils.isSubBbiOn()
        set(value) {
            IndicatorSettingUtils.setSubBbiOn(value)
        }

    override val indicatorType: Int
        get() = 276
    override val indicatorName: String
        get() = "BBI"
    override val isAlwaysOn: Boolean
        get() = false
    override val settingActivity: Class<*>?
        get() = null
    override val isConfigurable: Boolean
        get() = false
}
