/*
 * Returns the context's current showOpenClaw value each time it is invoked.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

internal class ShowOpenClawGetter(private val ctx: UserCenter2) : () -> Any? {
    override fun invoke(): Any? {
        return ctx.showOpenClaw
    }
}
