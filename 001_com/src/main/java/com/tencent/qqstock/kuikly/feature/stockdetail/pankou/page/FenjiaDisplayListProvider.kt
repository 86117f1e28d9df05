/*
 * Gives vforLazy the page's observable display list, and vforLazy renders the price rows from it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.Level2FenJiaItemData

/**
 * 分价列表数据提供器
 */
internal class FenjiaDisplayListProvider(
    private val page: FenJiaDetailPage
) : () -> ObservableList<Level2FenJiaItemData> {
    override fun invoke(): ObservableList<Level2FenJiaItemData> {
        return page.fenjiaDisplayList
    }
}
