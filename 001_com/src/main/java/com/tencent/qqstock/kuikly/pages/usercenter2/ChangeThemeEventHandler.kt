/*
 * Handles a theme-change component event by attaching a close-animation callback that forwards to
 * the same UserCenter2 page.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterChangeThemeEvent

internal class ChangeThemeEventHandler(private val center: UserCenter2) : (UserCenterChangeThemeEvent) -> Unit {
    override fun invoke(it: UserCenterChangeThemeEvent) {
        it.onCloseAnimation = CloseAnimationHandler(center)
    }
}
