/*
 * Returns whether the view's attributes mark the user as logged in.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

internal class LoginCondition(private val view: USBriefShortSellingView) : (() -> Boolean) {
    override fun invoke(): Boolean = view.attr.isLogin
}
