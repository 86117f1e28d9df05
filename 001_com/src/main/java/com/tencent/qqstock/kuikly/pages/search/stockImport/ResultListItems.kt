/*
 * Supplies the list's data by returning the page's ocrResultList directly, so the list view reads
 * that observable list rather than a copy of it.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImpoterStockItem

@Suppress("unused", "ObjectPropertyName")
internal class ResultListItems(
    private val page: ImporterResultPage,
) : () -> ObservableList<ImpoterStockItem> {
    override fun invoke() = page.ocrResultList
}
