/*
 * Builds the use button from its attrs, its click event and its label.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 使用按钮 */
internal class ResetCardModalUseButtonView(private val modal: ResetCardModal) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ResetCardModalUseButtonAttr(modal))
        view.event(ResetCardModalUseButtonEvent(modal))
        // Inside the builder, this is the new text view, which is handed to
        // ResetCardModalUseTextView to style.
        view.addText { ResetCardModalUseTextView(modal).invoke(this) }
    }
}
