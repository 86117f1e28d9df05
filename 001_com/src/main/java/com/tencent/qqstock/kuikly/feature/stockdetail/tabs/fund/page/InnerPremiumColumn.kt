/*
 * Renders a fund row's premium field as a single rank-list value cell inside the container passed
 * in.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue

/**
 * 基金页 — 内层行数值列
 */
internal class InnerPremiumColumn(private val item: FundItem) {

    operator fun invoke(container: ViewContainer<*, *>) {
        container.QSRankListValue {
            attr {
                // Premium is set through coloredValue rather than value, unlike the gm, turnover,
                // volume and zxj columns.
                coloredValue = item.premium
            }
        }
    }
}
