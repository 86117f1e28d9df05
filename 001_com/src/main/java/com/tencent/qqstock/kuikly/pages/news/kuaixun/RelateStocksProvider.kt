/*
 * Supplies the item model's relateStocks as the observable list that drives the loop in
 * RelatedHqSectionBuilder.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class RelateStocksProvider(private val view: KuaiXunItemView) : () -> ObservableList<RelateStocks> {
    override fun invoke(): ObservableList<RelateStocks> {
        return view.attr.kuaiXunItemModel.relateStocks
    }
}
