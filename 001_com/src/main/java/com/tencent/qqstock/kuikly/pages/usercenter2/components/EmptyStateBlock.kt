/*
 * Fills the empty-state box. Its sizing is applied first, then the placeholder image, then the
 * message text below it, so the order in which children are added sets their vertical order.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class EmptyStateBlock(private val ctx: UserCenterMarketList) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.run {
            attr(EmptyStateAttr(ctx))
            addImage(NoReplyImageBlock(ctx))
            // The leading flag is left at its default value
            addText { EmptyTextBlock(ctx)(this) }
        }
    }
}
