/*
 * Closes the footer bubble by delegating to ctx.closeBubble when run.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class AssetFooterBubbleCloseAction(private val ctx: MockTradeHome) : () -> Unit {
    override fun invoke() {
        ctx.closeBubble()
    }

}
