/*
 * True only when guessinfo's show_type equals "2"; a missing key yields false.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

internal class TipsRootChildrenGuess(private val czd: UserCenterMyWelfareTipsActivityCzd) : Function0<Boolean> {
    override fun invoke(): Boolean = czd.attr.guessinfo.optString("show_type", "") == "2"
}
