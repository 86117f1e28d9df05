/*
 * Content for the bubble condition: adds a Bubble to the condition view, with AssetFooterBubble
 * setting its attributes and events.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.mocktrade.components.Bubble

internal class AssetFooterBubbleVisibility(private val ctx: MockTradeHome) :
    (ConditionView) -> Unit {
    override fun invoke(base: ConditionView) {
        base.Bubble(AssetFooterBubble(ctx))
    }

}
