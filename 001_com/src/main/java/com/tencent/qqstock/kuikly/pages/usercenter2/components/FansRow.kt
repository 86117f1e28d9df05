package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class FansRow(private val header: UserCenterLoginHeader) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(
            FansRowAttr(
                header = header
            )
        )
        // Row-level click handling is delegated to FansRowEvent with the same header.
        view.event(
            FansRowEvent(
                header = header
            )
        )
        // The label is declared before the count, so it renders first in the row.
        com.tencent.qqstock.kuikly.widget.basic.addText {
            FansLabel(header)(this)
        }
        com.tencent.qqstock.kuikly.widget.basic.addText {
            FansNumText(header)(this)
        }
    }
}
