/*
 * Supplies the body of a conditional (vif) block; when it runs, it adds one change-theme view set
 * up by ChangeThemeConfig for the same page.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterChangeTheme

/**
 * Conditional child block that adds the change-theme view.
 */
internal class ChangeThemeVifBlock(private val ctx: UserCenter2) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.UserCenterChangeTheme(ChangeThemeConfig(ctx))
    }
}
