/*
 * Fills a conditional slot with a single HotStocks view configured by HotStocksBuilder.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.search.component.HotStocks

internal class HotStocksVif(private val ctx: CSearchPage) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        vif.HotStocks(HotStocksBuilder(ctx))
    }
}
