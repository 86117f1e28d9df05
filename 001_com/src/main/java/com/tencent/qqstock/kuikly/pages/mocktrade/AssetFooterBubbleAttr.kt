/*
 * Copies the bubble's reward text, info params and target frame from ctx into BubbleAttr, and sets
 * a fixed current index.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.BubbleAttr

internal class AssetFooterBubbleAttr(private val ctx: MockTradeHome) : (BubbleAttr) -> Unit {
    override fun invoke(attr: BubbleAttr) {
        attr.currentIndex = "mocktrade"
        attr.rewardDesc = ctx.rewardDesc
        attr.infoParams = ctx.infoParams
        attr.targetFrame = ctx.bubbleTargetFrame
    }

}
