/*
 * Builds the structure container by applying its attributes and adding a left and a right child.
 * It then adds a conditional branch whose content is built only while StructureBoxCondition holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class StructureBox(private val holder: ETFDepthHolderStructureView) : (DivView) -> Unit {
    override operator fun invoke(view: DivView) {
        view.attr(StructureBoxAttr(holder))
        view.View(StructureBoxLeft(holder))
        view.View(StructureBoxRight(holder))
        view.vif(StructureBoxCondition(holder), StructureBoxVif(holder))
    }
}
