/*
 * Banner visibility predicate that is true only when the configuration exists and its isShowBanner
 * value is 1.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

/**
 * Banner 可见条件
 */
internal class BannerVisibleCondition(private val ctx: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean =
        ctx.vtoolsCfg != null && ctx.vtoolsCfg.optInt("isShowBanner", 0) == 1
}
