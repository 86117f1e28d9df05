/*
 * Lays out one fans row: it applies the row style and click handling built from the header, then
 * adds the label text, then the fan-count text, in that display order.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class FansRow(private val header: UserCenterLoginHeader) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(followerRowAttr(header))
        view.event(followerEvent(header))
        view.addText(init = fansText(header))
        view.addText {
            FansNumText(header)(this)
        }
    }
}
