/*
 * Returns a provider that reads page.outerETFList on each call instead of capturing the list once.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal fun OuterEtfListProvider(page: QSStockDetailUSZSFundTabPage): () -> ObservableList<ETFItem> {
    return {
        page.outerETFList
    }
}
