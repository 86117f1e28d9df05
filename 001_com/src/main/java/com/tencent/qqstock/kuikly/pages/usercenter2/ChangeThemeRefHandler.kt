/*
 * Stores the theme-change component's view reference on UserCenter2 when the reference callback
 * runs, replacing any earlier stored reference.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterChangeTheme

internal class ChangeThemeRefHandler(private val center: UserCenter2) : (ViewRef<UserCenterChangeTheme>) -> Unit {
    override fun invoke(it: ViewRef<UserCenterChangeTheme>) {
        center.changeThemeRef = it
    }
}
