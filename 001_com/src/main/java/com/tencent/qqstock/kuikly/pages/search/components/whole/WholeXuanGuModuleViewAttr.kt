/*
 * Holds the observable inputs that WholeXuanGuModuleView reads: a top-divider flag, the strategy
 * list and a has-next value.
 */
package com.tencent.qqstock.kuikly.pages.search.components.whole

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.pages.search.CSearchResultBaseViewAttr
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchPickingBean

class WholeXuanGuModuleViewAttr : CSearchResultBaseViewAttr() {
    /**
     * Defaults to true, so the header shows its top divider unless a caller clears it.
     */
    var showTopDivider: Boolean by observable(true)

    //选股
    var strategyList: ObservableList<SearchPickingBean> by observableList<SearchPickingBean>()
    var strategyHasNext: Int by observable(0)
}
