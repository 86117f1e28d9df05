/*
 * Configures the banner image: sets its attributes from ctx first, then attaches its click-event
 * setup.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ImageView

internal class MockTradeImageInit(private val ctx: MockTradeHome) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(BannerImageAttr(ctx))
        image.event(MockTradeImageEventInit(ctx))
    }
}
