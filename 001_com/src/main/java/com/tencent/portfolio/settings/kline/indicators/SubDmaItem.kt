/*
 * Backs the DMA sub-chart toggle with IndicatorSettingUtils' sub-DMA flag, which isEnabled reads
 * and setEnabled writes. DMA can be turned off, has no setting screen and no configuration.
 */
package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

class SubDmaItem : AbstractIndicatorItem() {
    override fun isEnabled(): Boolean = IndicatorSettingUtils.isSubDmaOpen()

    override fun setEnabled(value: Boolean) {
        IndicatorSettingUtils.setSubDmaOpen(value)
    }

    override fun getIndicatorType(): Int = 282
    override fun getIndicatorName(): String = "DMA"
    override fun isAlwaysOn(): Boolean = false
    override fun getSettingActivity(): Class<*>? = null
    override fun isConfigurable(): Boolean = false
}
