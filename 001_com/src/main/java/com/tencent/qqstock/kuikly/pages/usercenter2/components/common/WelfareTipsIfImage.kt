/*
 * Configures the if-branch image view by applying WelfareTipsIfImageAttr, built from the same
 * context.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.ImageView

internal class WelfareTipsIfImage(
    private val ctx: UserCenterMyWelfareTipsActivityCzd,
) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(WelfareTipsIfImageAttr(ctx))
    }
}
