package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.InputView
import com.tencent.kuikly.core.views.ScrollerEvent

internal class SearchScrollerEvent(private val page: CSearchPage) : (ScrollerEvent) -> Unit {
    override fun invoke(event: ScrollerEvent) {
        event.scroll {
            // Leave the input field once the user starts dragging the list
            if (it.isDragging) {
                (page.inputRef?.view as InputView?)?.blur()
            }
        }
    }
}
