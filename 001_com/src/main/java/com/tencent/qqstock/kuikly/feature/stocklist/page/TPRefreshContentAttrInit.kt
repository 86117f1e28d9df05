/*
 * Copies the page's requesting flag and current refresh text into the hint view's attributes, so
 * the hint shows the page's loading state and wording.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentViewAttr

/**
 * 刷新提示组件属性
 */
internal class TPRefreshContentAttrInit(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (TPRefreshContentViewAttr) -> Unit {
    override fun invoke(p1: TPRefreshContentViewAttr) {
        p1.isLoadingData = ctx.requesting
        p1.refreshText = ctx.refreshText
    }
}
