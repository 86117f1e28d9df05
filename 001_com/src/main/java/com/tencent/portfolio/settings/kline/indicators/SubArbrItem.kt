/*
 * Maps the ARBR sub-chart toggle onto IndicatorSettingUtils' sub-ARBR flag, reading it in
 * isEnabled and saving it in setEnabled. The item can be switched off, has no setting screen and
 * is not configurable.
 */
package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

class SubArbrItem : AbstractIndicatorItem() {
    override fun isEnabled(): Boolean = IndicatorSettingUtils.isSubArbrOpen()

    override fun setEnabled(value: Boolean) {
        IndicatorSettingUtils.setSubArbrOpen(value)
    }

    override fun getIndicatorType(): Int = 280
    override fun getIndicatorName(): String = "ARBR"
    override fun isAlwaysOn(): Boolean = false
    override fun getSettingActivity(): Class<*>? = null
    override fun isConfigurable(): Boolean = false
}
