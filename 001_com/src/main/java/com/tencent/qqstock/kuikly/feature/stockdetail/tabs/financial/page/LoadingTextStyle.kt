/*
 * Sets the loading label: a fixed in-progress message at size 14 scaled through the page, in the
 * theme's light gray like the empty label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LoadingTextStyle(private val page: QSStockDetailUSEarningsDisclosureListPage) : (TextAttr) -> Unit {
    override fun invoke(receiver: TextAttr) {
        receiver.text("加载中...")
        receiver.fontSize(page.scaleForDensity(14f))
        receiver.color(page.theme.lightGray)
    }
}
