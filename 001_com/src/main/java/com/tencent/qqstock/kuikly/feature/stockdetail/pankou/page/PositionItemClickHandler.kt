/*
 * Logs a tapped order-book entry with its buy flag, position index and price text, then forwards
 * all three unchanged to the data provider's onPositionItemClicked.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.log.KLog

/** FenJiaDaDanPage 内部组件 — PositionItemClickHandler */
internal class PositionItemClickHandler(private val page: FenJiaDaDanPage) : (Boolean, Int, String) -> Unit {
    override fun invoke(p1: Boolean, p2: Int, p3: String) {
    KLog.i("FenJiaDaDanPage", "盘口项点击: isBuy=$p1, position=$p2, price=$p3")
    page.dataProvider.onPositionItemClicked(p1, p2, p3)
    }
}
