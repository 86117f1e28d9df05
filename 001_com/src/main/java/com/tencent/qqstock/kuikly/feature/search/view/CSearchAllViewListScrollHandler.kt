/*
 * On each scroll event, records the latest params on the search view, and while the user is
 * dragging it also calls d on the input view.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.InputView
import com.tencent.kuikly.core.views.ScrollParams

internal class CSearchAllViewListScrollHandler(private val ctx: CSearchAllView) : (ScrollParams) -> Unit {
    override fun invoke(scrollParams: ScrollParams) {
        ctx.listScrollParams = scrollParams

        // Scroll events that are not drags leave the input view alone.
        if (scrollParams.isDragging) {
            val inputRef: ViewRef<InputView>? = ctx.attr.inputRef
            // Nothing happens if no input ref is set or its view is null.
            inputRef?.view?.d()
        }
    }
}
