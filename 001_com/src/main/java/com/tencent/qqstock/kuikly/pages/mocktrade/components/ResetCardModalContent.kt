/*
 * Builds the card's content area: applies its layout attributes, then adds the content text
 * followed by the image view, which carries its own attributes and events.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ResetCardModalContent(private val modal: ResetCardModal) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
            attr(ResetCardModalContentAttr(modal))
            addText(init = ResetCardModalContentText(modal))
            View(ResetCardModalImage(modal))
        }
    }
}
