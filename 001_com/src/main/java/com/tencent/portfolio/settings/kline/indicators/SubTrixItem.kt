/*
 * Ties the TRIX sub-chart toggle to IndicatorSettingUtils' sub-TRIX flag, which isEnabled reads
 * and setEnabled saves. TRIX can be switched off and has neither a setting screen nor
 * configuration.
 */
package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

class SubTrixItem : AbstractIndicatorItem() {
    override fun isEnabled(): Boolean = IndicatorSettingUtils.isSubTrixOpen()

    override fun setEnabled(value: Boolean) {
        IndicatorSettingUtils.setSubTrixOpen(value)
    }

    override fun getIndicatorType(): Int = 277
    override fun getIndicatorName(): String = "TRIX"
    override fun isAlwaysOn(): Boolean = false
    override fun getSettingActivity(): Class<*>? = null
    override fun isConfigurable(): Boolean = false
}
