/*
 * Panel container layout: a fixed height of 244 scaled for density, stretched along its parent's
 * cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HistoryPanelAttr(
    private val historyView: HKHistoryView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Only the height is fixed; the width comes from the stretch below.
        attr.height(historyView.scaleForDensity(244f))
        attr.alignSelfStretch()
    }
}
