/*
 * Stores the login header's ViewRef in the page's loginHeaderRef field and overwrites any
 * reference the field held before.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterLoginHeader

class UserCenterLoginHeaderRefSetup(private val userCenter: UserCenter2) : (ViewRef<UserCenterLoginHeader>) -> Unit {
    override fun invoke(it: ViewRef<UserCenterLoginHeader>) {
        userCenter.loginHeaderRef = it
    }
}
