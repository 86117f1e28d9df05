/*
 * Reads welfareEnabled from the UserCenter2 context each time it is called.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

internal class WelfareEnabledGetterAlt(private val ctx: UserCenter2) : () -> Any? {
    override fun invoke(): Any? {
        return ctx.welfareEnabled
    }
}
