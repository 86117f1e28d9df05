/*
 * Computes the pixel height of the vertical stock chart from three inputs: a percentage ratio, a
 * base size scaled to screen width, and the number of sub-indicator zones. The ratio lives in
 * StockPageRunningStatus. The first read that finds no positive stored ratio seeds it with the
 * default and saves it.
 */
package com.tencent.portfolio.stockdetails.utils

import com.tencent.foundation.JarEnv
import com.tencent.portfolio.graphics.vertical.uiconfig.StockScalesVirtical
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import kotlin.jvm.JvmStatic

/**
 * 竖向图的高度管理
 */
object VerticalGraphHeightMgr {

    /**
     * The base is 340dp tall on a 375dp-wide screen and scales linearly with width, so a
     * 400dp-wide screen gives about 362.7dp.
     */
    private const val DEFAULT_SCREEN_WIDTH_DP = 375f
    private const val DEFAULT_SCREEN_HEIGHT_DP = 340f

    @JvmStatic
    fun getDefaultHeightRatio() = if (JarEnv.isBigScreenStatus()) {
        70
    } else {
        100
    }

    /**
     * 竖图当前高度比例（百分比）
     */
    @JvmStatic
    fun getHeightRatio(): Int {
        var ratio = StockPageRunningStatus.getInstance().getVerticalHeightRatio()
        // A stored value of zero or less counts as unset.
        if (ratio > 0) return ratio
        ratio = getDefaultHeightRatio()
        StockPageRunningStatus.getInstance().setVerticalHeightRatio(ratio, true)
        return ratio
    }


    /**
     * 竖图高度
     * 副图指标超过2个时，每多一个按比例增加高度
     * @param canHaveMoreThan2SubIndicatorZone 是否允许超过2个副图指标区
     */
    @JvmStatic
    fun getHeight(canHaveMoreThan2SubIndicatorZone: Boolean = false): Int {
        val legacyHeight = getLegacyHeight()
        if (!canHaveMoreThan2SubIndicatorZone) return legacyHeight
        val indicatorCount = StockPageRunningStatus.getInstance().getSubIndicatorZoneCount()
        if (indicatorCount <= 2) return legacyHeight
        // Each zone beyond two adds the bottom fraction of the legacy height. For example, height
        // 600, fraction 0.2 and 4 zones give 600 + 0.2*600*2 = 840, truncated to Int.
        return (legacyHeight + StockScalesVirtical.getBottomFraction(true) * legacyHeight * (indicatorCount - 2)).toInt()
    }

    /**
     * 竖图基础高度，按最多2个副图指标计算
     */
    @JvmStatic
    fun getLegacyHeight(): Int {
        val ratio = getHeightRatio() / 100f
        // The base pixel height is truncated before scaling, so a ratio of 70 and a 750px base
        // give 525.
        return (ratio * getDefaultHeight()).toInt()
    }

    private val defaultHeightDp: Float
        get() {
            val screenWidth = JarEnv.sScreenWidthDP
            return DEFAULT_SCREEN_HEIGHT_DP * screenWidth / DEFAULT_SCREEN_WIDTH_DP
        }

    private fun getDefaultHeight(): Int {
        return JarEnv.dip2pix(defaultHeightDp).toInt()
    }
}
