/*
 * Lays out the card's action area: a left margin, then either a tappable use button or a
 * used-state label.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 操作区：可点使用按钮或已使用文案 */
internal class ResetCardModalActionView(private val modal: ResetCardModal) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ResetCardModalMarginLeftAttr(modal))
        // This is read at build time, and the click handler checks canReset again.
        if (modal.attr.canReset) {
            view.View(ResetCardModalUseButtonView(modal))
        } else {
            view.addText { ResetCardModalUsedTextView(modal).invoke(this) }
        }
    }
}
