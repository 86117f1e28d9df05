package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Title styling for one action button, chosen by its position in the button row.
 */
internal class ActionButtonTitleAttr(
    private val ctx: QSAlertDialogView,
    private val index: Int,
    private val buttonTitleAttr: Function1<TextAttr, Unit>,
) : (TextAttr) -> Unit {

    override fun invoke(titleAttr: TextAttr) {
        titleAttr.fontWeightNormal()
        titleAttr.fontSize(ctx.scaleForDensity(18f))
        // The first button is drawn in heavy gray, all others in the primary color
        if (index == 0) {
            titleAttr.color(ctx.theme.heavyGray)
        } else {
            titleAttr.color(ctx.theme.primary)
        }

        // Caller styling runs last, so it can override the default weight, size and colors set
        // above.
        buttonTitleAttr(titleAttr)
    }
}
