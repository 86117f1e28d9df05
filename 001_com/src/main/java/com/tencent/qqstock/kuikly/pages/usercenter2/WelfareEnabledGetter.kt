/*
 * Returns the UserCenter2 context's welfareEnabled value on every invocation.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

internal class WelfareEnabledGetter(private val ctx: UserCenter2) : () -> Any? {
    override fun invoke(): Any? {
        return ctx.welfareEnabled
    }
}
