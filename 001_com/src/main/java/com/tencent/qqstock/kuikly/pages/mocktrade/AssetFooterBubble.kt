/*
 * Configures the footer bubble, taking its attributes from AssetFooterBubbleAttr and its close
 * event from AssetFooterBubbleEvent.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.Bubble

internal class AssetFooterBubble(private val ctx: MockTradeHome) : (Bubble) -> Unit {
    override fun invoke(component: Bubble) {
        component.attr(AssetFooterBubbleAttr(ctx))
        component.event(AssetFooterBubbleEvent(ctx))
    }

}
