/*
 * Registers UserModuleFooterClick as the footer click handler, passing the event so the handler
 * can reach the pager for reporting.
 */
package com.tencent.qqstock.kuikly.pages.search


import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeUserModuleEvent
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class UserModuleEvent(private val ctx: CSearchAllView) : (WholeUserModuleEvent) -> Unit {
    override fun invoke(event: WholeUserModuleEvent) {
        event.footerClicked(UserModuleFooterClick(ctx, event))
    }
}
