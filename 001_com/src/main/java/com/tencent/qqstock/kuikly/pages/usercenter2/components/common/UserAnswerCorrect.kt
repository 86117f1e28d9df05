/*
 * Returns true only when guessinfo's user_answer is exactly "1", so a missing key falls back to
 * the empty default and gives false.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

/**
 * 用户答案是否为 "1"
 */
internal class UserAnswerCorrect(private val ctx: UserCenterMyWelfareTipsActivityCzd) : () -> Boolean {
    override fun invoke(): Boolean {
        val guessinfo = ctx.attr.guessinfo
        return guessinfo.optString("user_answer", "") == "1"
    }
}
