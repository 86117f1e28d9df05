/*
 * Ties the BBI sub-chart item to IndicatorSettingUtils' sub-BBI flag for both reading and writing
 * its on state. It is optional, opens no setting screen and offers no configuration.
 */
package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

class SubBbiItem : AbstractIndicatorItem() {
    override fun isEnabled(): Boolean = IndicatorSettingUtils.isSubBbiOpen()

    override fun setEnabled(value: Boolean) {
        IndicatorSettingUtils.setSubBbiOpen(value)
    }

    override fun getIndicatorType(): Int = 276
    override fun getIndicatorName(): String = "BBI"
    override fun isAlwaysOn(): Boolean = false
    override fun getSettingActivity(): Class<*>? = null
    override fun isConfigurable(): Boolean = false
}
