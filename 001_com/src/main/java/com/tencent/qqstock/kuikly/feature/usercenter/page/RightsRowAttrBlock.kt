/*
 * Fills the "我的权益" row from page state. The description and icons come from the page, the
 * white-on-red "待续费" badge text is set only when canShowLevel2ExpireMsg holds, and no bottom
 * divider is drawn.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterRowItemViewAttr

internal class RightsRowAttrBlock(private val page: UserCenterPage) : (UserCenterRowItemViewAttr) -> Unit {
    override fun invoke(it: UserCenterRowItemViewAttr) {
        it.title = "我的权益"
        it.desc = page.rightsDesc
        it.desc2 = if (page.canShowLevel2ExpireMsg) "待续费" else ""
        it.desc2Color = page.theme.white
        it.desc2BgColor = page.theme.red
        it.desc2TxtSize = 10f
        it.iconUrlList = page.rightsIconUrlList
        it.showBottomDivider = false
    }
}
