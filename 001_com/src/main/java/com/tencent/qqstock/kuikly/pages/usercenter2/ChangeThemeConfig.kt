package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterChangeTheme

/**
 * Wires the change-theme view's events and keeps a reference to it in [UserCenter2].
 */
internal class ChangeThemeConfig(private val ctx: UserCenter2) : (UserCenterChangeTheme) -> Unit {
    /**
     * The view itself is passed to ref, so the callback stores a reference to this instance in the
     * page.
     */
    override fun invoke(changeTheme: UserCenterChangeTheme) {
        changeTheme.event(ChangeThemeEventHandler(ctx))
        changeTheme.apply { ref(ChangeThemeRefHandler(ctx)) }
    }
}
