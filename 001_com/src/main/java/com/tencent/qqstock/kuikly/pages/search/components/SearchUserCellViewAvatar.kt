/*
 * Styles the avatar image with the user's userImage when both user and image are non-null,
 * otherwise with the bundled placeholder. It is 48x48 scaled, and its radius of 24 is half that,
 * so it draws as a circle.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class SearchUserCellViewAvatar(private val ctx: SearchUserCellView): (ImageView) -> Unit {
    override fun invoke(param: ImageView) {
        param.attr {
            ctx.cellAttr.user?.userImage?.let {
                src(it)
            } ?: run {
                src(ImageUri.b("usercenter_placeholder.png"))
            }
            size(ctx.scaleForDensity(48f), ctx.scaleForDensity(48f))
            borderRadius(ctx.scaleForDensity(24f))
            resizeContain()
        }

    }

}
