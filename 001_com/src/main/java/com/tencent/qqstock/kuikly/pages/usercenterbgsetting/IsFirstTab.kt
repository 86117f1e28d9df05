/*
 * Condition that holds only while the page's selected tab index is 0.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

internal class IsFirstTab(private val ctx: UserCenterBgSetting): () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.selectedIndex == 0
    }
}
