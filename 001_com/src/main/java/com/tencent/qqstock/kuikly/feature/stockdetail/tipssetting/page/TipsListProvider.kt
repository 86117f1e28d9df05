/*
 * Gives the list loop the page's observable tipsList, read from the page again on every call, so
 * the rows follow what that list holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListItem

internal class TipsListProvider(private val ctx: QSStockTipsSettingPage) : (() -> ObservableList<TipsListItem>) {

    override fun invoke(): ObservableList<TipsListItem> {
        return ctx.tipsList
    }
}
