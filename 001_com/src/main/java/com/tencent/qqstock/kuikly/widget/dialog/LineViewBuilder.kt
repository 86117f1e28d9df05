/*
 * Applies divider styling to a view and passes on whether the line runs vertically or
 * horizontally.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView

internal class LineViewBuilder(private val isVertical: Boolean, private val ctx: QSAlertDialogView) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(LineViewAttr(isVertical, ctx))
    }
}
