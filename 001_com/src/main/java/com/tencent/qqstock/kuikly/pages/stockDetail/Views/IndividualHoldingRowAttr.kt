/*
 * Horizontal, stretched row layout with label and value at opposite ends; InstitutionHoldingRow
 * applies it too, so edits restyle both rows.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

object IndividualHoldingRowAttr : ((DivAttr) -> Unit)  {
    override fun invoke(p1: DivAttr) {
        p1.flex(1f)
            p1.flexDirectionRow()
            p1.alignSelfStretch() // align_self="stretch"
            p1.justifyContentSpaceBetween() // justify_content=SJustifyBetween
    }
}
