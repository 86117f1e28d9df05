/*
 * Puts an item's name view beside an ItemTextBuilder view inside a container styled by
 * ItemRowStyle; only the text builder receives the index, which it passes to its event setup.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

// ItemRow 高阶 lambda 类
internal class ItemRow(
    private val itemName: String,
    private val ctx: UserCenterMarketList,
    private val itemIndex: Int
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ItemRowStyle)
        view.View(ItemNameView(itemName, ctx))
        view.View(ItemTextBuilder(ctx, itemIndex))
    }
}
