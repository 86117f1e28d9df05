/*
 * Creates, inside a ConditionView branch, a QSSelectorAnchorView built by
 * HKHistoryViewAnchorBuilder that shares this HKHistoryView context.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

// 期数切换 anchor（点击弹出 selector 弹窗）
internal class HKHistoryViewAnchorConditionBuilder(private val ctx: HKHistoryView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.QSSelectorAnchorView(HKHistoryViewAnchorBuilder(ctx))
    }
}
