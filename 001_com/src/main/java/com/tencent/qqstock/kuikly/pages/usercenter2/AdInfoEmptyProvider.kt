package com.tencent.qqstock.kuikly.pages.usercenter2

/**
 * True when there is no ad info or its "imgurl" is missing or empty.
 */
internal class AdInfoEmptyProvider(private val ctx: UserCenter2) : () -> Boolean {
    override fun invoke(): Boolean =
        ctx.adinfo == null || ctx.adinfo?.optString("imgurl").isNullOrEmpty()
}
