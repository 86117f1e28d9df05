/*
 * Applies the sizing from UserCenterHeaderAreaAttr to a div view built for the given page.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.views.DivView

class UserCenterHeaderAreaView(private val userCenter: UserCenter2) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(UserCenterHeaderAreaAttr(userCenter))
    }
}
