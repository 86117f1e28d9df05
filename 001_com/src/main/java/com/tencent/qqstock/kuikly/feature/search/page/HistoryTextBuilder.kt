/*
 * Builds the done text at the end of the delete row, styled by DoneTextAttr and made clickable
 * through TextClickEvent.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextView


internal class HistoryTextBuilder(private val ctx: CSearchPage) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        view.attr(DoneTextAttr(ctx))
        view.event(TextClickEvent(ctx))
    }
}
