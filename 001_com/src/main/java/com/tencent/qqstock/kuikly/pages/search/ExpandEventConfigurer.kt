package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * Attaches a new ExpandClickAction, bound to the same ctx, to a Div's click event.
 */
class ExpandEventConfigurer(private val ctx: CSearchFundView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent): Unit {
        event.click(ExpandClickAction(ctx))
    }
}
