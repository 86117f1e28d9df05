package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp

/**
 * Lays the header out as a row with 20dp side and top padding but only 10dp below.
 */
internal class BjSectionHeaderAttr(private val page: QSStockDetailBJBriefTabPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsFlexStart()
        attr.paddingLeft(dp(page, 20.0f))
        attr.paddingRight(dp(page, 20.0f))
        attr.paddingTop(dp(page, 20.0f))
        attr.paddingBottom(dp(page, 10.0f))
    }
}
