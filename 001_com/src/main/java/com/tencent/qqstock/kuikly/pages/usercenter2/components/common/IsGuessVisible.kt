/*
 * Decides whether the guess area shows by reading show_type from welfare.attr.guessinfo; a missing
 * key reads as the empty string.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

/**
 * 【作用】猜涨跌投注区域可见性判断对象
 * 【逻辑】guessinfo 非空且 show_type==1，或 show_type==0 且 isGuessActive 时可见。
 * 【产出】invoke 返回 Boolean。
 */
internal class IsGuessVisible(
    private val welfare: UserCenterMyWelfareTipsActivityCzd
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val guessinfo = welfare.attr.guessinfo
        // Because && binds tighter than ||, the area is visible when guessinfo is non-empty and
        // show_type is "1", or when show_type is "0" and isGuessActive is true. For example, "0"
        // with isGuessActive false gives false.
        return guessinfo.length() > 0 && guessinfo.optString(
            "show_type",
            ""
        ) == "1" ||
                (guessinfo.optString(
                    "show_type",
                    ""
                ) == "0"
                        && welfare.isGuessActive)
    }
}
