/*
 * Configures the else-branch image view by applying WelfareTipsElseImageAttr, which supplies its
 * source and density-scaled size.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.ImageView

internal class WelfareTipsElseImage(
    private val ctx: UserCenterMyWelfareTipsActivityCzd,
) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(WelfareTipsElseImageAttr(ctx))
    }
}
