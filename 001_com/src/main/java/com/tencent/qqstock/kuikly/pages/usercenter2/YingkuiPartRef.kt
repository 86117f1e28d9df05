/*
 * Ref callback that stores the UserCenterYingkuiPart view reference in ctx.yingkuiPartRef; a later
 * call replaces any reference stored earlier.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterYingkuiPart

internal class YingkuiPartRef(private val ctx: UserCenter2) : (ViewRef<UserCenterYingkuiPart>) -> Unit {
    override fun invoke(it: ViewRef<UserCenterYingkuiPart>) {
        ctx.yingkuiPartRef = it
    }
}
