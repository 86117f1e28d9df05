/*
 * Body of StructureBox's conditional branch; it adds a single div, built by VifContent, into the
 * condition view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class StructureBoxVif(private val holder: ETFDepthHolderStructureView) : (ConditionView) -> Unit {
    override operator fun invoke(view: ConditionView) {
        view.View(VifContent(holder))
    }
}
