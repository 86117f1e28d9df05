/*
 * Listens to a list's scroll events and, only while the user is dragging, calls d() on the search
 * view's input view, if that view exists.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.ListEvent
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class SearchAllListEvent(private val ctx: CSearchAllView) : (ListEvent) -> Unit {
    override fun invoke(p1: ListEvent) {
        p1.apply {
            this.scroll {
                if (it.isDragging) {
                    ctx.attr.inputRef?.view?.d()
                }
            }
        }
    }
}
