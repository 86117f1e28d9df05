/*
 * Returns true only when ctx.viladedChannel and ctx.rightsEnabled both hold, reading both at each
 * call.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

internal class ChannelRightsEnabled(private val ctx: UserCenter2) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.viladedChannel && ctx.rightsEnabled
    }
}
