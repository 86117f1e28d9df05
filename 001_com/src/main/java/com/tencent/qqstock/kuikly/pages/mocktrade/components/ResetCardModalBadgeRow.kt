/*
 * Builds the row under the title: applies the shared centred row layout, then adds the outlined
 * badge box followed by the expiry text, so the badge sits first.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ResetCardModalBadgeRow(private val modal: ResetCardModal) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
            attr(ResetCardModalBadgeAttr)
            View(ResetCardModalBadge(modal))
            addText(init = ResetCardModalExpireText(modal))
        }
    }
}
