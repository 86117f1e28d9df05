/*
 * Row layout for the holder-count line: it takes a flex share, lays its children out horizontally
 * and pushes label and value to opposite ends.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

object HolderCountRowAttr : ((DivAttr) -> Unit) {
    override fun invoke(p1: DivAttr) {
        p1.flex(1f)
            p1.flexDirectionRow()
            p1.alignSelfStretch() // align_self="stretch"
            p1.justifyContentSpaceBetween() // justify_content=SJustifyBetween

    }
}
