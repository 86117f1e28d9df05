/*
 * Registers AssetFooterBubbleCloseAction as the bubble's close handler, so closing the bubble
 * calls ctx.closeBubble.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.BubbleEvent

internal class AssetFooterBubbleEvent(private val ctx: MockTradeHome) : (BubbleEvent) -> Unit {
    override fun invoke(event: BubbleEvent) {
        event.onCloseBubble(AssetFooterBubbleCloseAction(ctx))
    }

}
