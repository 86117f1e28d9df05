/*
 * Styles the bottom logo: centred horizontally, 94 by 13 scaled units, loaded from the theme's
 * common skin images, with 24 above and 34 below as the page's end spacing.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal fun UserCenterPage.LogoImageAttr(): ImageAttr.() -> Unit = {
    alignSelfCenter()
    size(scaleLimitedGear5(94f), scaleLimitedGear5(13f))
    src(theme.commonSkinImageAssert("tencentlogo.png"))
    marginTop(scaleLimitedGear5(24F))
    marginBottom(scaleLimitedGear5(34F))
}
