/*
 * Unlogin view builder that applies only the empty UnloginAttr block.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterUnlogin

internal val UnloginView: UserCenterUnlogin.() -> Unit = {
    this.attr(UnloginAttr)
}
