/*
 * Returns true only when the tips item's taskAllDone attribute is exactly the string "1".
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

internal class WelfareTipsAllDoneCheck(private val ctx: UserCenterMyWelfareTipsItem) : (() -> Boolean) {
    override fun invoke(): Boolean = ctx.attr.taskAllDone == "1"
}
