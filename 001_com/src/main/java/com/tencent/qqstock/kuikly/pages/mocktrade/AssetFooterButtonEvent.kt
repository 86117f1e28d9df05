/*
 * Attaches AssetFooterButtonClick to the button's click event, so taps call ctx.goSearch.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivEvent

internal class AssetFooterButtonEvent(private val ctx: MockTradeHome) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(AssetFooterButtonClick(ctx))
    }

}
