/*
 * Renders a fund row's zdfD5 field as a single rank-list value cell inside the container passed
 * in.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue

/**
 * 基金页 — 内层行数值列
 */
internal class InnerZdfD5Column(private val item: FundItem) {

    operator fun invoke(container: ViewContainer<*, *>) {
        container.QSRankListValue {
            attr {
                // Like premium, zdfD5 goes through coloredValue rather than value.
                coloredValue = item.zdfD5
            }
        }
    }
}
