package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

/**
 * Sub-chart TRIX switch with fixed parameters. No settings screen is offered and isConfigurable is
 * false.
 */
class SubTrixItem : AbstractIndicatorItem() {
    override var isEnabled: Boolean
        get() = IndicatorSettingUtils.isSubTrixOn()
        set(value) {
            IndicatorSettingUtils.setSubTrixOn(value)
        }

    override val indicatorType: Int
        get() = 277
    override val indicatorName: String
        get() = "TRIX"
    override val isAlwaysOn: Boolean
        get() = false
    override val settingActivity: Class<*>?
        get() = null
    override val isConfigurable: Boolean
        get() = false
}
