/*
 * Returns ctx.showBankerLine fresh on each call, so banker-line visibility is never cached.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

/**
 * 庄家线显隐
 */
internal class HKTrendBankerLineShown(private val ctx: HKTrendView) : (() -> Boolean) {
    override fun invoke(): Boolean = ctx.showBankerLine
}
