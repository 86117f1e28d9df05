/*
 * Builds an item row: it applies the container style and the ItemLogoEvent setup, then adds the
 * logo image and an ItemRow that carries the name and the index. The logo child is added before
 * the text row.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

// ItemLogoRow 高阶 lambda 类
internal class ItemLogoRow(
    private val ctx: UserCenterMarketList,
    private val newLogo: String,
    private val itemName: String,
    private val itemIndex: Int
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ItemLogoAttr(ctx))
        view.event(ItemLogoEvent)
        view.View(ItemLogoImage(ctx, newLogo))
        view.View(ItemRow(itemName, ctx, itemIndex))
    }
}
