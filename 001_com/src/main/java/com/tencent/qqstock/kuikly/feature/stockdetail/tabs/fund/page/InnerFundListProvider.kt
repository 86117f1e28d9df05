/*
 * Hands out the page's inner fund list as an ObservableList, the source a list view can observe
 * for changes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class InnerFundListProvider(private val page: BaseFundTabPage) : () -> ObservableList<FundItem> {
    override fun invoke(): ObservableList<FundItem> =
        page.innerFundList
}
