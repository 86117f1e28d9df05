/*
 * Returns true only when market is exactly "hs" and needJumpWzq equals 1; any other value of
 * either gives false.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class NeedJumpWzqCheck(
    private val market: String,
    private val needJumpWzq: Int,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return market == "hs" && needJumpWzq == 1
    }
}
