/*
 * Returns ctx.viladedChannel && ctx.rightsEnabled, so it is false if either flag is false.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

internal class ChannelRightsEnabledAlt(private val ctx: UserCenter2) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.viladedChannel && ctx.rightsEnabled
    }
}
