/*
 * Backs the VR sub-chart item with IndicatorSettingUtils' sub-VR flag for both reads and writes.
 * The item is optional, opens no setting activity and is not configurable.
 */
package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

class SubVrItem : AbstractIndicatorItem() {
    override fun isEnabled(): Boolean = IndicatorSettingUtils.isSubVrOpen()

    override fun setEnabled(value: Boolean) {
        IndicatorSettingUtils.setSubVrOpen(value)
    }

    override fun getIndicatorType(): Int = 279
    override fun getIndicatorName(): String = "VR"
    override fun isAlwaysOn(): Boolean = false
    override fun getSettingActivity(): Class<*>? = null
    override fun isConfigurable(): Boolean = false
}
