/*
 * Maps the ENE sub-chart toggle onto IndicatorSettingUtils' sub-ENE flag. It shares type 278 with
 * MainEneItem and differs from it only in the flag it reads and writes.
 */
package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

class SubEneItem : AbstractIndicatorItem() {
    override fun isEnabled(): Boolean = IndicatorSettingUtils.isSubEneOpen()

    override fun setEnabled(value: Boolean) {
        IndicatorSettingUtils.setSubEneOpen(value)
    }

    override fun getIndicatorType(): Int = 278
    override fun getIndicatorName(): String = "ENE"
    override fun isAlwaysOn(): Boolean = false
    override fun getSettingActivity(): Class<*>? = null
    override fun isConfigurable(): Boolean = false
}
