/*
 * On click, opens the native list selector at selectorCurIndex with all item titles, anchored to
 * the stored ref's native view. The !! throws if no ref has been set. The result arrives in
 * ETFDepthSelectorResultHandler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TDListSelectorModule

internal class ETFDepthSelectorClickHandler(
    private val view: ETFDepthEvaluationView,
) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        val selectorModule = view.acquireModule<TDListSelectorModule>("KuiklyBridgeListSelectorModule")
        selectorModule.showSelectorView(
            view.selectorCurIndex,
            view.selectorItems.map { it.title },
            view.selectorViewEntry?.view!!.nativeRef,
            ETFDepthSelectorResultHandler(view)
        )
    }
}
