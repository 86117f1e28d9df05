/*
 * Click handler for the footer button that ignores the click params and calls ctx.goSearch.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.ClickParams

internal class AssetFooterButtonClick(private val ctx: MockTradeHome) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        ctx.goSearch()
    }

}
