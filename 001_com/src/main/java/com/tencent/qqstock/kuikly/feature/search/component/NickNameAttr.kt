/*
 * Copies layout and data from the cell's attributes onto the nickname view.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class NickNameAttr(private val ctx: SearchUserCellView) : (SearchUserNickNameViewAttr) -> Unit {

    override fun invoke(root: SearchUserNickNameViewAttr) {
        root.flex_2(1.0f)
        root.marginRight(ctx.scaleForDensity(10f))

        // title is null when the cell has no user.
        root.title = ctx.attr.user?.userName
        root.input = ctx.attr.input
        // Medal entries with a null url are dropped before mapping, so the fallback to an empty
        // string is never reached; the remaining entries keep their order.
        root.imageUrlList = ctx.attr.medalInfo.filter { it.url != null }.map { it.url ?: "" }
    }
}
