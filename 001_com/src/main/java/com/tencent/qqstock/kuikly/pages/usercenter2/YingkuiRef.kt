/*
 * Ref callback that saves the UserCenterYingkui view reference into ctx.yingkuiRef, overwriting
 * whatever was stored before.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterYingkui

internal class YingkuiRef(private val ctx: UserCenter2) : (ViewRef<UserCenterYingkui>) -> Unit {
    override fun invoke(it: ViewRef<UserCenterYingkui>) {
        ctx.yingkuiRef = it
    }
}
