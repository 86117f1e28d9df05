/*
 * Backs the PSY sub-chart item with IndicatorSettingUtils' sub-PSY flag for both reads and writes.
 * It is optional, has no setting screen and is not configurable.
 */
package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

class SubPsyItem : AbstractIndicatorItem() {
    override fun isEnabled(): Boolean = IndicatorSettingUtils.isSubPsyOpen()

    override fun setEnabled(value: Boolean) {
        IndicatorSettingUtils.setSubPsyOpen(value)
    }

    override fun getIndicatorType(): Int = 281
    override fun getIndicatorName(): String = "PSY"
    override fun isAlwaysOn(): Boolean = false
    override fun getSettingActivity(): Class<*>? = null
    override fun isConfigurable(): Boolean = false
}
