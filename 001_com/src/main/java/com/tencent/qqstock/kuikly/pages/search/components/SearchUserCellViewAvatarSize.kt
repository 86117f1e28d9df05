/*
 * Sizes the avatar container to 48x48 scaled to match the avatar image, so the badge pinned at
 * right 0 and bottom 0 lands on the avatar's corner.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class SearchUserCellViewAvatarSize(private val ctx: SearchUserCellView): (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.size(ctx.scaleForDensity(48f), ctx.scaleForDensity(48f))
    }

}
