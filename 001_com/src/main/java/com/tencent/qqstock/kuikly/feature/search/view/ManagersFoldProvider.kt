/*
 * Returns the view's managersFold observable list on each call, reading the property afresh
 * instead of keeping its own reference.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.search.data.SearchManagerBean

internal class ManagersFoldProvider(
    private val view: CSearchFundView
) : Function0<ObservableList<SearchManagerBean>> {
    override fun invoke(): ObservableList<SearchManagerBean> {
        return view.managersFold
    }
}
