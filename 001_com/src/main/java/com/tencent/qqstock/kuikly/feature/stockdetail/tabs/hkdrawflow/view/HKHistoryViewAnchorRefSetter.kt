/*
 * Saves the anchor's ViewRef into ctx.selectorViewEntry. The click handler later dereferences that
 * ref's view with !!, so this must have run before any click.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

internal class HKHistoryViewAnchorRefSetter(private val ctx: HKHistoryView) : (ViewRef<QSSelectorAnchorView>) -> Unit {
    override fun invoke(ref: ViewRef<QSSelectorAnchorView>) {
        ctx.selectorViewEntry = ref
    }
}
