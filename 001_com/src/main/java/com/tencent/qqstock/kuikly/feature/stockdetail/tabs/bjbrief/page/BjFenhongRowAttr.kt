package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dpOf

/**
 * 每行外层容器：横向排列、垂直居中，带内边距。
 */
internal class BjFenhongRowAttr(private val page: QSStockDetailBJBriefTabPage) : (DivAttr) -> Unit {
    override fun invoke(container: DivAttr) {
        container.flexDirectionRow()
        container.alignItemsCenter()
        // The 20 side padding comes out of the row width before the plan cell's flex share is
        // worked out.
        container.paddingLeft(dpOf(page, 20f))
        container.paddingRight(dpOf(page, 20f))
        container.paddingTop(dpOf(page, 5f))
        container.paddingBottom(dpOf(page, 5f))
    }
}
