package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

class SubEneItem : AbstractIndicatorItem() {
    override var isEnabled: Boolean
        get() = IndicatorSettingUtils.isSubEneOn()
        set(value) {
            IndicatorSettingUtils.setSubEneOn(value)
        }

    /**
     * Uses the same type 278 as MainEneItem. This item is backed by the separate sub-chart ENE
     * switch.
     */
    override val indicatorType: Int
        get() = 278
    override val indicatorName: String
        get() = "ENE"
    override val isAlwaysOn: Boolean
        get() = false
    override val settingActivity: Class<*>?
        get() = null
    override val isConfigurable: Boolean
        get() = false
}
