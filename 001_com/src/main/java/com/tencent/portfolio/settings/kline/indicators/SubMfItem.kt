package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils
import com.tencent.portfolio.settings.kline.activity.MftSettingActivity

/**
 * The only sub-chart item here with a settings screen. It opens MftSettingActivity and overrides
 * titleResId.
 */
class SubMfItem : AbstractIndicatorItem() {
    override var isEnabled: Boolean
        get() = IndicatorSettingUtils.isSubMfOn()
        set(value) {
            IndicatorSettingUtils.setSubMfOn(value)
        }

    override val titleResId: Int
        get() = R.string.info
    override val indicatorType: Int
        get() = 284
    override val indicatorName: String
        get() = "主力趋势"
    override val isAlwaysOn: Boolean
        get() = false
    /**
     * isConfigurable is not overridden, so this item keeps the base class value, unlike its
     * fixed-parameter siblings.
     */
    override val settingActivity: Class<*>?
        get() = MftSettingActivity::class.java
}
