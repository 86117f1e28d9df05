/*
 * Sets a div's width to the page view width and does not set its height.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.views.DivAttr

class UserCenterPageWidthAttr(private val userCenter: UserCenter2) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(userCenter.pagerData.pageViewWidth)
    }
}
