/*
 * Holds the module view's inputs; each is an observable delegate, so assigning one re-runs the
 * view's vif and vfor checks.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.feature.search.data.SearchPickingBean
import com.tencent.qqstock.kuikly.feature.search.view.CSearchResultBaseViewAttr

internal class WholeXuanGuModuleViewAttr: CSearchResultBaseViewAttr() {
    /**
     * Defaults to true, so the header draws its top divider unless the caller clears it.
     */
    var showTopDivider: Boolean by observable(true)

    var strategyList: ObservableList<SearchPickingBean> by observableList()

    var strategyHasNext: Int by observable(0)
}
