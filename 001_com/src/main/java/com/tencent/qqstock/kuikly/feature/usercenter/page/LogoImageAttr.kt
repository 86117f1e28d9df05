package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleGear5Px

/**
 * The logo is 94 by 13 before scaling, centred, with 24 above and 34 below.
 */
internal fun UserCenterPage.LogoImageAttr(): ImageAttr.() -> Unit = {
    alignSelfCenter()
    size(scaleGear5Px(94f), scaleGear5Px(13f))
    src(theme.commonSkinImageAssert("tencentlogo.png"))
    marginTop(scaleGear5Px(24F))
    marginBottom(scaleGear5Px(34F))
}
