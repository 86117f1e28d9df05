/*
 * Ties the BIAS sub-chart item's enabled state to IndicatorSettingUtils' sub-BIAS flag, which is
 * both read and saved there. The item is optional, has no setting activity and is not
 * configurable.
 */
package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

class SubBiasItem : AbstractIndicatorItem() {
    override fun isEnabled(): Boolean = IndicatorSettingUtils.isSubBiasOpen()

    override fun setEnabled(value: Boolean) {
        IndicatorSettingUtils.setSubBiasOpen(value)
    }

    override fun getIndicatorType(): Int = 275
    override fun getIndicatorName(): String = "BIAS"
    override fun isAlwaysOn(): Boolean = false
    override fun getSettingActivity(): Class<*>? = null
    override fun isConfigurable(): Boolean = false
}
