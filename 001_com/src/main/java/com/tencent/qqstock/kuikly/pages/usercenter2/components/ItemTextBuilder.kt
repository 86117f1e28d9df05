/*
 * Builds the second block of an item row: it styles the container, wires its events with the item
 * index, then adds a text child filled by ItemTextContent.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

// 文本构建函数类
internal class ItemTextBuilder(
    private val ctx: UserCenterMarketList,
    private val itemIndex: Int
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ItemTextAttr(ctx))
        view.event(ItemTextEvent(ctx, itemIndex))
        view.addText { ItemTextContent(ctx).invoke(this) }
    }
}
