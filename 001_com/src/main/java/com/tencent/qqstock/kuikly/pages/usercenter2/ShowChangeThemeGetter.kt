/*
 * Reads UserCenter2.showChangeTheme on each call and returns it typed as Any?.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

internal class ShowChangeThemeGetter(private val center: UserCenter2) : () -> Any? {
    override fun invoke(): Any? = center.showChangeTheme
}
