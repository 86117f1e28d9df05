/*
 * Attaches a click handler to a result row; each row gets its own ResultItemClick for its item and
 * the page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivEvent

class ResultItemEvent(private val item: ImpoterStockItem, private val page: ImporterResultPage) : ((DivEvent) -> Unit){
    override fun invoke(p1: DivEvent) {
        p1.click(ResultItemClick(item, page))
    }
}
