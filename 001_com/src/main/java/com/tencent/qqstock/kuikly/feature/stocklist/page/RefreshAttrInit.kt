/*
 * Gives the pull-to-refresh header a height of 50 scaled for screen density, and centres its
 * content on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.RefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 刷新组件样式
 */
internal class RefreshAttrInit(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (RefreshAttr) -> Unit {
    override fun invoke(p1: RefreshAttr) {
        p1.height(ctx.scaleForDensity(50f))
        p1.allCenter()
    }
}
