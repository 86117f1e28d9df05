/*
 * Stores the list view's reference in the page's listViewRef field whenever the framework passes
 * it in.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.ListView

/**
 * 获取列表 view ref
 */
internal class ListViewRefSetter(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (ViewRef<ListView<*, *>>) -> Unit {
    override fun invoke(it: ViewRef<ListView<*, *>>) {
        ctx.listViewRef = it
    }
}
