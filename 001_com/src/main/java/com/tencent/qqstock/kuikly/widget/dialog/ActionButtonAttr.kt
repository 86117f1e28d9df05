/*
 * Styles one dialog action button as a density-scaled 48 tall cell with flex 1 and centered
 * content, and passes title styling to ActionButtonTitleAttr.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.kuikly.core.views.compose.ButtonAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ActionButtonAttr(
    private val ctx: QSAlertDialogView,
    private val index: Int,
    private val buttonTitleAttr: Function1<TextAttr, Unit>,
) : (ButtonAttr) -> Unit {

    override fun invoke(attr: ButtonAttr) {
        attr.height(ctx.scaleForDensity(48f))
        attr.flex(1f)
        attr.allCenter()

        attr.titleAttr(ActionButtonTitleAttr(ctx, index, buttonTitleAttr))
        // When pressed, the button shows black at 0.1 alpha.
        attr.highlightBackgroundColor(Color(0, 0, 0, 0.1f))
    }
}
