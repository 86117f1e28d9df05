/*
 * Sets up the fallback avatar image with the same 55 by 55 circular sizing as the loaded avatar,
 * using the headdefault.png page asset.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HeaderDefaultAvatar(private val header: UserCenterLoginHeader) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr {
            width(header.scaleForDensity(55f))
            height(header.scaleForDensity(55f))
            borderRadius(header.scaleForDensity(27.5f))
            // The asset is resolved through theme.convertByScheme(), so which file is picked
            // depends on the header's theme.
            a(header.theme.convertByScheme().pageSkinImageAsset("headdefault.png"))
        }
    }
}
