/*
 * Handles scroll events for the fund search list. While the user is dragging, it calls d() on the
 * search input's view, but only if both inputRef and its view are present.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.ScrollerEvent
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class CSearchFundViewScrollerEvent(private val ctx: CSearchFundView) : ((ScrollerEvent) -> Unit) {
    override fun invoke(event: ScrollerEvent) {
        with(event) {
            scroll { scrollParams ->
                if (scrollParams.isDragging) {
                    ctx.searchAttr.inputRef?.view?.d()
                }
            }

        }
    }
}
