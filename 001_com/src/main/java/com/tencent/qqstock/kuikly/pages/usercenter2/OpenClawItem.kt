/*
 * Configures the open-claw component by applying OpenClawAttr, which takes its values from the
 * given UserCenter2.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterOpenClaw

internal class OpenClawItem(private val center: UserCenter2) : (UserCenterOpenClaw) -> Unit {
    override fun invoke(openClaw: UserCenterOpenClaw) {
        openClaw.attr(OpenClawAttr(center))
    }
}
