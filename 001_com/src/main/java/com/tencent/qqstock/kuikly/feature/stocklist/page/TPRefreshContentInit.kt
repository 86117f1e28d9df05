/*
 * Applies TPRefreshContentAttrInit to the refresh hint view, binding it to the page's loading flag
 * and refresh text.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentView

/**
 * 刷新提示组件
 */
internal class TPRefreshContentInit(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (TPRefreshContentView) -> Unit {
    override fun invoke(p1: TPRefreshContentView) {
        p1.attr(TPRefreshContentAttrInit(ctx))
    }
}
