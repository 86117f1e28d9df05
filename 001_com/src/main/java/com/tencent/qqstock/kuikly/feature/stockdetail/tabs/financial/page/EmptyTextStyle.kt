/*
 * Sets the empty-state label: a fixed no-data message at base size 14 scaled through the page, in
 * the theme's light gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EmptyTextStyle(private val page: QSStockDetailUSEarningsDisclosureListPage) : (TextAttr) -> Unit {
    override fun invoke(receiver: TextAttr) {
        receiver.text("暂无数据")
        receiver.fontSize(page.scaleForDensity(14f))
        receiver.color(page.theme.lightGray)
    }
}
