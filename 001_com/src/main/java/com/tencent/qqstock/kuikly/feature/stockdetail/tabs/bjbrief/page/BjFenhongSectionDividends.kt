/*
 * Supplies the section's list source. Each call returns whatever observable dividentList the page
 * holds at that moment.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefDividentModel

/**
 * 分红列表数据源。
 */
internal class BjFenhongSectionDividends(private val page: QSStockDetailBJBriefTabPage) : () -> ObservableList<BJBriefDividentModel> {
    override fun invoke(): ObservableList<BJBriefDividentModel> {
        return page.dividentList
    }
}
