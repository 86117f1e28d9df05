/*
 * Registers one click listener on the div that routes every click to DadanRatioDivClickHandler for
 * the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivEvent

internal class DadanRatioDivEvent(private val ctx: FenJiaDaDanPage) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(DadanRatioDivClickHandler(ctx))
    }
}
