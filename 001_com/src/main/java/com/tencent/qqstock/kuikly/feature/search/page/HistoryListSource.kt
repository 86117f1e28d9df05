/*
 * Returns the page's own observable history list, not a copy, so removals made by
 * HistoryCellDelete are seen by whoever reads it.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

import kotlin.jvm.functions.Function0

internal class HistoryListSource(private val ctx: CSearchPage) : Function0<ObservableList<SearchStock>> {
    override fun invoke(): ObservableList<SearchStock> {
        return ctx.historyStockList
    }
}
