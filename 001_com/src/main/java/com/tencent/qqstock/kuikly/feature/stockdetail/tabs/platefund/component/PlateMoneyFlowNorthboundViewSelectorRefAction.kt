/*
 * Stores the selector anchor's ViewRef in the view's selectorViewEntry when the ref callback runs,
 * giving the owning view a handle to that anchor.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

internal class PlateMoneyFlowNorthboundViewSelectorRefAction(private val view: PlateMoneyFlowNorthboundView) : (ViewRef<QSSelectorAnchorView>) -> Unit {

    override fun invoke(it: ViewRef<QSSelectorAnchorView>) {
        view.selectorViewEntry = it
    }

}
