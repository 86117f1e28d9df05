/*
 * Backs the DPO sub-chart toggle with IndicatorSettingUtils' sub-DPO flag for both reads and
 * writes. The item is optional, provides no setting activity and is not configurable.
 */
package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

class SubDpoItem : AbstractIndicatorItem() {
    override fun isEnabled(): Boolean = IndicatorSettingUtils.isSubDpoOpen()

    override fun setEnabled(value: Boolean) {
        IndicatorSettingUtils.setSubDpoOpen(value)
    }

    override fun getIndicatorType(): Int = 283
    override fun getIndicatorName(): String = "DPO"
    override fun isAlwaysOn(): Boolean = false
    override fun getSettingActivity(): Class<*>? = null
    override fun isConfigurable(): Boolean = false
}
