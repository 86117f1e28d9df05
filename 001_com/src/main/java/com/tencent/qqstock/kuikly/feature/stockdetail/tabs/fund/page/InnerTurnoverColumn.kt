/*
 * Renders a fund row's turnover field as a single rank-list value cell inside the container passed
 * in.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue

/**
 * 基金页 — 内层行数值列
 */
internal class InnerTurnoverColumn(private val item: FundItem) {

    operator fun invoke(container: ViewContainer<*, *>) {
        container.QSRankListValue {
            attr {
                // Turnover uses plain value, as the gm, volume and zxj columns do, not
                // coloredValue.
                value = item.turnover
            }
        }
    }
}
