/*
 * Else branch, used when the userinfo type is "none"; it adds the unlogin view, styled by
 * UnloginView.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userCenterUnlogin

internal val UnloginBlock: ConditionView.() -> Unit = {
    userCenterUnlogin(UnloginView)
}
