/*
 * Fills one share column: centers its children, adds the icon and then the label, and finally
 * wires the click that emits this item.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class QzoneColumn(private val ctx: QSShareView, private val v: QSShareView, private val item: ShareType) :
    (DivView) -> Unit {
    override operator fun invoke(DivView: DivView) {
        DivView.attr(QzoneCenter)
        DivView.addImage(QzoneImage(ctx))
        DivView.addText { QzoneText(ctx)(this) }
        // Styling reads ctx while the click emits through v, so the two may differ.
        DivView.event(QzoneEvent(v, item))
    }
}
