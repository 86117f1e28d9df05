/*
 * Applies LogoAttr to the logo component, which leaves its default attributes unchanged.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterLogo

internal object LogoItem : (UserCenterLogo) -> Unit {
    override fun invoke(logo: UserCenterLogo) {
        logo.attr(LogoAttr)
    }
}
