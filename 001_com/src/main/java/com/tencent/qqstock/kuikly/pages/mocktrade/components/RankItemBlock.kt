/*
 * Builds a conditional branch: given a ConditionView, it adds one View configured by RankItemRow,
 * which shares the same popupShare instance.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class RankItemBlock(private val popupShare: PopupShare) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
            vif.View(RankItemRow(popupShare))
    }
}
