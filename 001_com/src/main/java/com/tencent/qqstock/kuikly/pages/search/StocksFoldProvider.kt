package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchStock
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Hands the list directive the folded list itself, so its changes update the rendered rows.
 */
class StocksFoldProvider(private val ctx: CSearchFundView) : Lambda<ObservableList<SearchStock>>(0), Function0<ObservableList<SearchStock>> {
    override fun invoke(): ObservableList<SearchStock> {
        return ctx.stocksFold
    }
}
