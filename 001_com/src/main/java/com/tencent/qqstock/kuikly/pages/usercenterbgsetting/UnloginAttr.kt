/*
 * Sets no attributes on the unlogin view, because the lambda body is empty.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterUnloginAttr

internal val UnloginAttr: UserCenterUnloginAttr.() -> Unit = {
}
