/*
 * Yields true only when market is exactly "hs" and needJumpWzq is 0; any other combination gives
 * false.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

/**
 * 是否为沪深市场且不需要跳转
 */
class IsHsWithoutJumpCondition(private val market: String, private val needJumpWzq: Int) : () -> Boolean {
    override fun invoke(): Boolean = market == "hs" && needJumpWzq == 0
}
