package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.layout.Frame

/**
 * 获取到被 event 的元素 frame，给到 气泡 的 attr，控制气泡的定位
 */
internal class AssetFooterBubbleFrameSetter(private val ctx: MockTradeHome) : (Frame) -> Unit {
    /**
     * The last frame reported wins; the bubble reads it later through bubbleTargetFrame.
     */
    override fun invoke(frame: Frame) {
        ctx.bubbleTargetFrame = frame
    }

}
