/*
 * Gives a spacer DivView a fixed height of 10, unscaled unlike the buttons.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView

internal class GapBelowButtonsLambda : ((DivView) -> Unit) {

    override fun invoke(gap: DivView) {
        gap.attr {
            height(10f)
        }
    }

}
