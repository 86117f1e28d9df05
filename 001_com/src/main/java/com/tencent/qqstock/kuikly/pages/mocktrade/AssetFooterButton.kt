/*
 * Builds the footer button by styling the div, attaching its click handler and adding a text child
 * styled by AssetFooterButtonText.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class AssetFooterButton(private val ctx: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(base: DivView) {
        base.attr(AssetFooterButtonAttr(ctx))
        base.event(AssetFooterButtonEvent(ctx))
        // The leading flag keeps its default value
        base.addText { AssetFooterButtonText(ctx)(this) }
    }

}
