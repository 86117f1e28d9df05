/*
 * Supplies the list's data by returning whatever page.ocrResultList holds at the moment of the
 * call, as an observable list of ImpoterStockItem.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.reactive.collection.ObservableList

class ResultListSource(private val page: ImporterResultPage) : () -> ObservableList<ImpoterStockItem>{
    override fun invoke(): ObservableList<ImpoterStockItem> {
        return page.ocrResultList
    }
}
