/*
 * Click listener for the banner that sends every click to ctx.goCampusChaogu and ignores the click
 * parameters.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * Banner 点击跳转
 */
internal class BannerClickHandler(private val ctx: MockTradeHome) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.goCampusChaogu()
    }
}
