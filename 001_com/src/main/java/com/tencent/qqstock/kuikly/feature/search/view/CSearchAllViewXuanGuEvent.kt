/*
 * Hooks the XuanGu module's footer click to CSearchAllViewXuanGuFooterClick, handing it the event
 * so it can reach the pager.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeXuanGuModuleViewEvent

internal class CSearchAllViewXuanGuEvent(private val ctx: CSearchAllView) : (WholeXuanGuModuleViewEvent) -> Unit {
    override fun invoke(event: WholeXuanGuModuleViewEvent) {
        event.footerClicked(CSearchAllViewXuanGuFooterClick(ctx, event))
    }
}
