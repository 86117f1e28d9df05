package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

/**
 * Sub-chart VR switch with fixed parameters. Its state lives in IndicatorSettingUtils, and
 * settingActivity is null.
 */
class SubVrItem : AbstractIndicatorItem() {
    override var isEnabled: Boolean
        get() = IndicatorSettingUtils.isSubVrOn()
        set(value) {
            IndicatorSettingUtils.setSubVrOn(value)
        }

    override val indicatorType: Int
        get() = 279
    override val indicatorName: String
        get() = "VR"
    override val isAlwaysOn: Boolean
        get() = false
    override val settingActivity: Class<*>?
        get() = null
    override val isConfigurable: Boolean
        get() = false
}
