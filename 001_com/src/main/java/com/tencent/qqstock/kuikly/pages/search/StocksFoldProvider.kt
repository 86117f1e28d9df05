/*
 * Zero-argument provider that returns ctx.stocksFold, read anew at each call. Lambda with arity 0
 * and Function0 let it be passed where a list-supplying function is expected.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import kotlin.jvm.internal.Lambda
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class StocksFoldProvider(private val ctx: CSearchFundView) : Lambda<ObservableList<SearchStock>>(0), Function0<ObservableList<SearchStock>> {
    override fun invoke(): ObservableList<SearchStock> {
        return ctx.stocksFold
    }
}
