/*
 * Stores the refresh view's reference in the page's refreshRef field whenever the framework passes
 * it in through ref().
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.RefreshView

/**
 * 获取 refresh ref
 */
internal class RefreshViewRefSetter(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (ViewRef<RefreshView>) -> Unit {
    override fun invoke(it: ViewRef<RefreshView>) {
        ctx.refreshRef = it
    }
}
