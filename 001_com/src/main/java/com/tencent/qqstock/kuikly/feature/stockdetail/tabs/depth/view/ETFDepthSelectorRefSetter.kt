/*
 * Stores the selector anchor's ViewRef on the owning view. The click handler needs it later to
 * anchor the native selector popup.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

internal class ETFDepthSelectorRefSetter(
    private val view: ETFDepthEvaluationView,
) : Function1<ViewRef<QSSelectorAnchorView>, Unit> {
    override fun invoke(it: ViewRef<QSSelectorAnchorView>) {
        view.selectorViewEntry = it
    }
}
