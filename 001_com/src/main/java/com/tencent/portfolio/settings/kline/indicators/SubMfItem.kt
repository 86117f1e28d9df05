package com.tencent.portfolio.settings.kline.indicators

import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils
import com.tencent.portfolio.settings.kline.activity.MftSettingActivity

/**
 * Maps the 主力趋势 sub-chart toggle onto IndicatorSettingUtils' sub-MFT flag, which is both read and
 * written there. Unlike the other sub-chart items, it supplies a title resource and opens
 * MftSettingActivity as its setting screen.
 */
class SubMfItem : AbstractIndicatorItem() {
    override fun isEnabled(): Boolean = IndicatorSettingUtils.isSubMftOpen()

    override fun setEnabled(value: Boolean) {
        IndicatorSettingUtils.setSubMftOpen(value)
    }

    override fun getTitleResId(): Int = R.string.info
    override fun getIndicatorType(): Int = 284
    override fun getIndicatorName(): String = "主力趋势"
    override fun isAlwaysOn(): Boolean = false
    /**
     * isConfigurable is not overridden here, so its value comes from AbstractIndicatorItem.
     */
    override fun getSettingActivity(): Class<*>? = MftSettingActivity::class.java
}
