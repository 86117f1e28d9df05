package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterLogoAttr

// Leaves the logo with its default attributes.
internal object LogoAttr : (UserCenterLogoAttr) -> Unit {
    override fun invoke(attr: UserCenterLogoAttr) = Unit
}
