package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

/**
 * Sub-chart DMA switch with fixed parameters. Its enabled state lives only in
 * IndicatorSettingUtils, and this item holds no state.
 */
class SubDmaItem : AbstractIndicatorItem() {
    override var isEnabled: Boolean
        get() = IndicatorSettingUtils.isSubDmaOn()
        set(value) {
            IndicatorSettingUtils.setSubDmaOn(value)
        }

    override val indicatorType: Int
        get() = 282
    override val indicatorName: String
        get() = "DMA"
    override val isAlwaysOn: Boolean
        get() = false
    override val settingActivity: Class<*>?
        get() = null
    override val isConfigurable: Boolean
        get() = false
}
