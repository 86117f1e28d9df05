/*
 * Lays out each row container so its cells run left to right and are centred vertically, with
 * density-scaled padding of 20 on both sides and 5 above and below.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 每行外层容器：横向排列、垂直居中，带内边距。
 */
internal class BjFenhongRowAttr(private val page: QSStockDetailBJBriefTabPage) : (DivAttr) -> Unit {
    override fun invoke(container: DivAttr) {
        container.flexDirectionRow()
        container.alignItemsCenter()
        container.paddingLeft(page.scaleForDensity(20f))
        container.paddingRight(page.scaleForDensity(20f))
        container.paddingTop(page.scaleForDensity(5f))
        container.paddingBottom(page.scaleForDensity(5f))
    }
}
