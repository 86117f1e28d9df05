/*
 * Builds the image container: applies its attributes, attaches its event handlers, then adds the
 * image, whose content is also built from the modal.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class ResetCardModalImage(private val modal: ResetCardModal) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
            attr(ResetCardModalImageAttr(modal))
            event(ResetCardModalImageEvent(modal))
            addImage(ResetCardModalImageContent(modal))
        }
    }
}
