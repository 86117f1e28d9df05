/*
 * Registers a FooterTipsJumpAction as the footer's tipsClicked handler, so tapping the tips text
 * triggers a jump through the pager held by ctx.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooterViewEvent
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class FooterEventConfigurer(private val ctx: CSearchFundView) : (SearchContentFooterViewEvent) -> Unit {
    override fun invoke(event: SearchContentFooterViewEvent): Unit {
        event.tipsClicked(FooterTipsJumpAction(ctx))
    }
}
