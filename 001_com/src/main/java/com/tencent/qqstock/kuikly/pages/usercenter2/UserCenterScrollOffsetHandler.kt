/*
 * Takes only offsetY from each scroll callback and hands it to the page's onScroll method; all
 * other scroll parameters are ignored.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.views.ScrollParams

class UserCenterScrollOffsetHandler(private val userCenter: UserCenter2) : (ScrollParams) -> Unit {
    override fun invoke(scrollParams: ScrollParams) {
        userCenter.onScroll(scrollParams.offsetY)
    }
}
