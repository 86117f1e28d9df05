/*
 * Supplies the model's observable related-stocks list, reading it from the view on every call.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.flash.model.RelateStocks

internal class RelateStocksProvider(
    private val view: KuaiXunItemView,
) : () -> ObservableList<RelateStocks> {
    /**
     * No list is cached here, so a replaced model's list is returned.
     */
    override operator fun invoke(): ObservableList<RelateStocks> {
        return view.attr.kuaiXunItemModel.relateStocks
    }
}
