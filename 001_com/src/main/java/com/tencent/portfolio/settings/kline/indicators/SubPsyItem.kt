package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

/**
 * Sub-chart PSY switch with fixed parameters. Its enabled state is read from and written to
 * IndicatorSettingUtils directly.
 */
class SubPsyItem : AbstractIndicatorItem() {
    override var isEnabled: Boolean
        get() = IndicatorSettingUtils.isSubPsyOn()
        set(value) {
            IndicatorSettingUtils.setSubPsyOn(value)
        }

    override val indicatorType: Int
        get() = 281
    override val indicatorName: String
        get() = "PSY"
    override val isAlwaysOn: Boolean
        get() = false
    override val settingActivity: Class<*>?
        get() = null
    override val isConfigurable: Boolean
        get() = false
}
