/*
 * Builds the title column: applies the growth attribute, then adds the title text followed by the
 * row that holds the badge and the expiry text.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ResetCardModalTitleRow(private val modal: ResetCardModal) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
            attr(ResetCardModalTitleAttr)
            addText(init = ResetCardModalTitleText(modal))
            View(ResetCardModalBadgeRow(modal))
        }
    }
}
