/*
 * Lets the result list fill the remaining space with flex 1, on the theme's content background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.ListAttr

internal class SearchListAttr(private val stockView: SearchStockView) : (ListAttr) -> Unit {
    override fun invoke(it: ListAttr) {
        it.flex(1f)
        it.backgroundColor(stockView.theme.contentLayer)
    }
}
