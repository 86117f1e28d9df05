/*
 * Pins all four edges to 0 so the div stretches over its positioned parent. It tints the div with
 * the theme background at 0.5 alpha and centres its child.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.theme.withAlpha

internal class QSStockDetailTipsConfigPage_body_1_9_1_3_1_1(private val page: QSStockDetailTipsConfigPage) : Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        p1.positionAbsolute()
        p1.left(0F)
        p1.right(0F)
        p1.top(0F)
        p1.bottom(0F)
        p1.backgroundColor(withAlpha(page.theme.background, 0.5))
        p1.justifyContentCenter()
        p1.alignItemsCenter()
    }
}
