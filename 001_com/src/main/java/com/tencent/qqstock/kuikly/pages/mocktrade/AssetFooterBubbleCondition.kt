/*
 * True only when infoParams holds a non-empty act_actid and ctx.showBubble is set. A null
 * infoParams gives false.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class AssetFooterBubbleCondition(private val ctx: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.infoParams?.optString("act_actid", "")
            ?.isNotEmpty() == true && ctx.showBubble
    }

}
