/*
 * Gives a spacer DivView a fixed height of 20, unscaled unlike the buttons.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView

internal class GapBetweenButtonsLambda : ((DivView) -> Unit) {

    override fun invoke(gap: DivView) {
        gap.attr {
            height(20f)
        }
    }

}
