/*
 * Holds the header's stock name, price, percent and up flag, and derives from them a price line
 * and a theme colour chosen by the percent's sign.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 提醒配置页 - 头部属性
 */
class TipsConfigHeaderAttr : QSBaseComposeAttr() {

    // 响应式属性，变更时触发界面刷新
    var stockName: String by a(ObservableThreadSafetyMode.a(), "")
    var latestPrice: String by a(ObservableThreadSafetyMode.a(), "")
    var priceUDPercent: String by a(ObservableThreadSafetyMode.a(), "")
    var isUp: Boolean by a(ObservableThreadSafetyMode.a(), true)

    /**
     * 行情动态展示文案
     * 例如: "最新价 3500.00  涨跌幅 -1.40%"
     * 如果 priceUDPercent 为空，则只展示最新价
     */
    val priceDisplay: String
        get() {
            // With no latest price the text is empty even if a percent is set; the percent gets a
            // "%" appended, so it is stored without one.
            if (latestPrice.isEmpty()) return ""
            return if (priceUDPercent.isNotEmpty()) {
                "最新价 $latestPrice  涨跌幅 ${priceUDPercent}%"
            } else {
                "最新价 $latestPrice"
            }
        }

    /**
     * 涨跌颜色
     * 根据 priceUDPercent 判断，无法解析时按平盘处理
     */
    val priceColor: Color
        get(){
            // The cast throws if the owning pager is not a BasePager.
            val pager = pager as BasePager
            val theme = pager.theme
            // For example, "-1.40" gives -1.4 and so the down colour.
            val pValue = priceUDPercent.toDoubleOrNull() ?: 0.0
            return when {
                pValue > 0 -> theme.priceUp
                pValue < 0 -> theme.priceDown
                else -> theme.priceFlat
            }
        }
}
