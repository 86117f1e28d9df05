/*
 * Each call returns the current page.showDelayTips value, typed as Any.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

internal class ShowDelayTipsGetter(private val page: CStockDetailHKZSStockListDetailPage) : () -> Any {
    override fun invoke(): Any {
        return page.showDelayTips
    }

}
