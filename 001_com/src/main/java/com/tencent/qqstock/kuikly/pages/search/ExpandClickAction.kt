/*
 * Click handler that sets ctx.stocksFoldState to false each time the expand control is tapped.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class ExpandClickAction(private val ctx: CSearchFundView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams): Unit {
        ctx.stocksFoldState = false
    }
}
