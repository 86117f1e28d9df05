package com.tencent.qqstock.kuikly.pages.usercenter2

/**
 * Provides the current value of [UserCenter2.assetsEnabled].
 */
internal class AssetsEnabledProvider(private val ctx: UserCenter2) : () -> Any? {
    /**
     * Read on each call, so the caller sees the current value.
     */
    override fun invoke(): Any? = ctx.assetsEnabled
}
