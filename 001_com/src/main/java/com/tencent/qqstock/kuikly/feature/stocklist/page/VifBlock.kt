/*
 * Fills a conditional view's branch with the outer content div that DivContentInit builds from the
 * same page.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class VifBlock(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (ConditionView) -> Unit {
    override fun invoke(p1: ConditionView) {
        p1.View(DivContentInit(ctx))
    }
}
