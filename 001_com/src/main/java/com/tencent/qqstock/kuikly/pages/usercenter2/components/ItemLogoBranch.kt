/*
 * Fills a conditional branch with a single ItemLogoRow built from the context, logo, name and
 * index, so that row exists only while the branch's condition holds.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

// ItemLogoBranch 高阶 lambda 类
internal class ItemLogoBranch(
    private val ctx: UserCenterMarketList,
    private val newLogo: String,
    private val itemName: String,
    private val itemIndex: Int
) : (ConditionView) -> Unit {
    override fun invoke(branch: ConditionView) {
        branch.View(ItemLogoRow(ctx, newLogo, itemName, itemIndex))
    }
}
