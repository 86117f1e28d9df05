/*
 * Returns true when the view's attr reports that the user is not logged in.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

/**
 * 是否未登录
 */
internal class IsNotLoggedIn(private val ctx: USBriefShortSellingView) : Function0<Boolean> {
    override fun invoke() = !ctx.attr.isLogin
}
