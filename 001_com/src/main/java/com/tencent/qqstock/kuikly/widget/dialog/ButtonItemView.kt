/*
 * Builds one cell of the horizontal button row: it sets the cell's flex layout, renders the
 * alert's styled button into it, and adds a divider only when HasNextButton finds a later config.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

internal class ButtonItemView(
    private val alertView: QSUIAlertView,
    private val config: QSAlertButtonConfig,
    private val index: Int,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ButtonItemFlexAttr)
        // isVertical = false selects the row variant, and index is the position that
        // ButtonLoopBody looked up.
        val styledButton = alertView.createStyledButton(config, index, isVertical = false)
        // The button is added before the divider condition, which puts the divider after it.
        styledButton(view)
        // Vertical divider after every button except the last one
        view.vif(HasNextButton(index, alertView), ButtonDividerCondition(alertView))
    }
}
