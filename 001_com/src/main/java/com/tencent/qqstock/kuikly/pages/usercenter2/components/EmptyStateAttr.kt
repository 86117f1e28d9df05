/*
 * Styles the empty-state box as a column 97 units tall, scaled for density, with its children
 * centered horizontally so the image and message stack in the middle.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EmptyStateAttr(private val ctx: UserCenterMarketList) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.run {
            height(ctx.scaleForDensity(97f))
            flexDirectionColumn()
            alignItemsCenter()
        }
    }
}
