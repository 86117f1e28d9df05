/*
 * Builds the badge box: styles the container with the outlined box attributes, then adds one text
 * child showing the badge label.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ResetCardModalBadge(private val modal: ResetCardModal) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
            attr(ResetCardModalBadgeBoxAttr(modal))
            addText(init = ResetCardModalBadgeText(modal))
        }
    }
}
