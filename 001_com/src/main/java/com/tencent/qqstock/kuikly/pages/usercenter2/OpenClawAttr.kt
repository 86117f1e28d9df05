/*
 * Copies showOpenClaw and headerBgKey from UserCenter2 into the open-claw component's attributes,
 * using the page's values at the time of the call.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterOpenClawAttr

internal class OpenClawAttr(private val center: UserCenter2) : (UserCenterOpenClawAttr) -> Unit {
    override fun invoke(attr: UserCenterOpenClawAttr) {
        attr.showOpenClaw = center.showOpenClaw
        attr.headerBgKey = center.headerBgKey
    }
}
