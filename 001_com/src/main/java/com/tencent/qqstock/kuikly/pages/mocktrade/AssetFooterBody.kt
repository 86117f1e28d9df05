package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * Builds the footer view: attributes, events, the button, then the bubble, which renders only
 * when AssetFooterBubbleCondition holds.
 */
internal class AssetFooterBody(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(v: DivView) {
        v.attr(AssetFooterAttr(home))
        v.event(AssetFooterFrameEvent(home))
        v.View(AssetFooterButton(home))
        v.vif(AssetFooterBubbleCondition(home), AssetFooterBubbleVisibility(home))
    }
}
