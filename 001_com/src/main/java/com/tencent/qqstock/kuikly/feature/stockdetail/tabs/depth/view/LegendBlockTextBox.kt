/*
 * Adds an empty fixed-width div between the institutional and personal legends; it holds no text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

internal object LegendBlockTextBox : (DivView) -> Unit {
    override operator fun invoke(view: DivView) {
        view.attr(LegendBlockTextBoxAttr)
    }
}
