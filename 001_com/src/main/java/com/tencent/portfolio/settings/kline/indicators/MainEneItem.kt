/*
 * Presents ENE as a main-chart item whose on/off state is kept in IndicatorSettingUtils' main-ENE
 * flag. It returns the same type value, 278, as SubEneItem, and it has no setting screen and no
 * configuration.
 */
package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils

class MainEneItem : AbstractIndicatorItem() {
    override fun isEnabled(): Boolean = IndicatorSettingUtils.isMainEneOpen()

    override fun setEnabled(value: Boolean) {
        IndicatorSettingUtils.setMainEneOpen(value)
    }

    override fun getIndicatorType(): Int = 278
    override fun getIndicatorName(): String = "ENE"
    override fun isAlwaysOn(): Boolean = false
    override fun getSettingActivity(): Class<*>? = null
    override fun isConfigurable(): Boolean = false
}
