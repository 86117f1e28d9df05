/*
 * Registers AssetFooterBubbleFrameSetter through the div's a event, so the frame it receives is
 * stored as ctx.bubbleTargetFrame.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.a
import com.tencent.kuikly.core.views.DivEvent

internal class AssetFooterFrameEvent(private val ctx: MockTradeHome) : (DivEvent) -> Unit {
    override fun invoke(div: DivEvent) {
        div.a(AssetFooterBubbleFrameSetter(ctx))
    }

}
