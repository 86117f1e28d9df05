package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

/**
 * Sub-chart ARBR switch with fixed parameters. isConfigurable is false and settingActivity is
 * null, so no settings screen is opened.
 */
class SubArbrItem : AbstractIndicatorItem() {
    override var isEnabled: Boolean
        get() = IndicatorSettingUtils.isSubArbrOn()
        set(value) {
            IndicatorSettingUtils.setSubArbrOn(value)
        }

    override val indicatorType: Int
        get() = 280
    override val indicatorName: String
        get() = "ARBR"
    override val isAlwaysOn: Boolean
        get() = false
    override val settingActivity: Class<*>?
        get() = null
    override val isConfigurable: Boolean
        get() = false
}
