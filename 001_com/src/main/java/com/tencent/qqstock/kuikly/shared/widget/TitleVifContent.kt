/*
 * Builds the title block in a fixed order: a 22-unit scaled div, then the styled title text, then
 * a 15-unit scaled spacer. Changing the order of these calls changes the order of the children.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TitleVifContent(private val ctx: QSAlertDialogView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.View(TitleDivContent(ctx))
        it.addText(init = TitleTextContent(ctx))
        it.View(TitleSpacerContent(ctx))
    }
}
