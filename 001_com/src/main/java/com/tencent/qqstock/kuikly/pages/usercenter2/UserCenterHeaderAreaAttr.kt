/*
 * Gives the header area the full page width and a height scaled for screen density.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class UserCenterHeaderAreaAttr(private val userCenter: UserCenter2) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Status bar height plus 44 and 148; a status bar of 20 gives 212 before scaling.
        val totalHeight = userCenter.pagerData.statusBarHeight + 44f + 148f
        attr.height(userCenter.scaleForDensity(totalHeight))
        attr.width(userCenter.pagerData.pageViewWidth)
    }
}
