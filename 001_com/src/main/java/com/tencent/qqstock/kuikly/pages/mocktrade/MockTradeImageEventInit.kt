/*
 * Wires the banner image's click event to a BannerClickHandler bound to ctx.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ImageEvent

internal class MockTradeImageEventInit(private val ctx: MockTradeHome) : (ImageEvent) -> Unit {
    override fun invoke(event: ImageEvent) {
        event.click(BannerClickHandler(ctx))
    }
}
