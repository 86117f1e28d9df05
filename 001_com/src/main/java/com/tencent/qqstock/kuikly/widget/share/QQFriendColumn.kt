/*
 * Fills one share column: centers its children, adds the icon and then the label, and finally
 * wires the click that emits this column's item.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class QQFriendColumn(private val ctx: QSShareView, private val v: QSShareView, private val item: ShareType) :
    (DivView) -> Unit {
    override operator fun invoke(DivView: DivView) {
        DivView.attr(QQFriendCenter)
        DivView.addImage(QQFriendImage(ctx))
        DivView.addText { QQFriendText(ctx)(this) }
        // Styling reads ctx while the click emits through v, so the two may be different share
        // views.
        DivView.event(QQFriendEvent(v, item))
    }
}
