package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

/**
 * Sub-chart DPO switch with fixed parameters. settingActivity is null and isConfigurable is false,
 * so the user can only toggle it.
 */
class SubDpoItem : AbstractIndicatorItem() {
    override var isEnabled: Boolean
        get() = IndicatorSettingUtils.isSubDpoOn()
        set(value) {
            IndicatorSettingUtils.setSubDpoOn(value)
        }

    override val indicatorType: Int
        get() = 283
    override val indicatorName: String
        get() = "DPO"
    override val isAlwaysOn: Boolean
        get() = false
    override val settingActivity: Class<*>?
        get() = null
    override val isConfigurable: Boolean
        get() = false
}
