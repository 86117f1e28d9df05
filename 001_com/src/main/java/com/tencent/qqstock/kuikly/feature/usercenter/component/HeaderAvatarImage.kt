/*
 * Fills the header avatar image with the user's headUrl, shaped as a circle, and falls back to a
 * themed skin asset when that URL is empty.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HeaderAvatarImage(private val view: UserLoginHeaderView) : (ImageView) -> Unit {
    override fun invoke(self: ImageView) {
        self.attr {
            size(view.scaleLimitedGear5(24f), view.scaleLimitedGear5(24f))
            // A radius of 12, half of the 24 size, makes the image round.
            borderRadius(view.scaleLimitedGear5(12f))

            val url =
                UserLoginHeaderView.castAttr(view).userInfo.optString("headUrl")

            if (url.isNotEmpty()) {
                src(url)
            } else {
                src(view.theme.pageSkinImageAsset("headdefault.png"))
            }
        }

    }
}
