/*
 * Forwards each header layout Frame unchanged to the page's onHeaderLayout method.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.layout.Frame

class UserCenterHeaderLayoutHandler(private val userCenter: UserCenter2) : (Frame) -> Unit {
    override fun invoke(frame: Frame) {
        userCenter.onHeaderLayout(frame)
    }
}
