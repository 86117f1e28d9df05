/*
 * Guess info shows only when guessinfo holds at least one key and its show_type is exactly "1".
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

/**
 * 是否展示竞猜信息
 */
internal class HasGuessInfo(private val ctx: UserCenterMyWelfareTipsActivityCzd) : () -> Boolean {
    override fun invoke(): Boolean {
        val guessinfo = ctx.attr.guessinfo
        return guessinfo.length() > 0 &&
               guessinfo.optString("show_type", "") == "1"
    }
}
