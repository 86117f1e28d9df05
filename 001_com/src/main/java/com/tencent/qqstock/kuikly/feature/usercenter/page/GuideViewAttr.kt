/*
 * Gives the H5 guide view a 12-unit top margin, scaled through scaleLimitedGear5 like the page's
 * other sizes.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterH5GuideViewAttr

internal fun UserCenterPage.GuideViewAttr(): UserCenterH5GuideViewAttr.() -> Unit = {
    marginTop(scaleLimitedGear5(12f))
}
