/*
 * Supplies data to the manager loop by returning the view's managers observable list whenever it
 * is invoked.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.search.data.SearchManagerBean

/**
 * 基金经理列表数据源
 */
internal class ManagersProvider(private val view: CSearchFundView) : () -> ObservableList<SearchManagerBean> {
    override fun invoke(): ObservableList<SearchManagerBean> {
        return view.managers
    }
}
