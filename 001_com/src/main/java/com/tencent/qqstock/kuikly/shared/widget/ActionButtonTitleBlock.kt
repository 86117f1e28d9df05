/*
 * Styles an action button's title: normal weight, a scaled 18 font size and a theme colour chosen
 * by index.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ActionButtonTitleBlock(
    private val ctx: QSAlertDialogView,
    private val index: Int,
    private val buttonTitleAttr: (TextAttr) -> Unit
) : (TextAttr) -> Unit {

    override fun invoke(titleAttr: TextAttr) {
        titleAttr.fontWeightNormal()
        titleAttr.fontSize(ctx.scaleForDensity(18f))
        // Only index 0 gets heavyGray; any other index, e.g. 2, gets the primary colour.
        if (index == 0) {
            titleAttr.color(ctx.theme.heavyGray)
        } else {
            titleAttr.color(ctx.theme.primary)
        }
        // Runs last, so the caller's buttonTitleAttr can change the font or colour set above.
        buttonTitleAttr.invoke(titleAttr)
    }
}
