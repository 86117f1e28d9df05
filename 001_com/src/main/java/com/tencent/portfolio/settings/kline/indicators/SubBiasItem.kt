package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

/**
 * Sub-chart BIAS switch with fixed parameters. No settings screen is offered because
 * settingActivity is null and isConfigurable is false.
 */
class SubBiasItem : AbstractIndicatorItem() {
    override var isEnabled: Boolean
        get() = IndicatorSettingUtils.isSubBiasOn()
        set(value) {
            IndicatorSettingUtils.setSubBiasOn(value)
        }

    override val indicatorType: Int
        get() = 275
    override val indicatorName: String
        get() = "BIAS"
    override val isAlwaysOn: Boolean
        get() = false
    override val settingActivity: Class<*>?
        get() = null
    override val isConfigurable: Boolean
        get() = false
}
