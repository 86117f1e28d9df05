/*
 * Builder for the banner ImageView that only attaches BannerImageAttr and passes the same page
 * object along.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.ImageView

internal class BannerImageView(private val ctx: UserCenterBgSetting): (ImageView) -> Unit {
    override fun invoke(qsImage: ImageView) {
        with(qsImage) {
            this.attr(BannerImageAttr(ctx = ctx))
        }
    }
}
