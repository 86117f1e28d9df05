package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

/**
 * Main-chart ENE switch, persisted through IndicatorSettingUtils. It has fixed parameters: no
 * settings screen and not configurable.
 */
class MainEneItem : AbstractIndicatorItem() {
    override var isEnabled: Boolean
        get() = IndicatorSettingUtils.isMainEneOn()
        set(value) {
            IndicatorSettingUtils.setMainEneOn(value)
        }

    /**
     * Uses the same type 278 as SubEneItem. The two differ only in which IndicatorSettingUtils
     * switch backs isEnabled.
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
