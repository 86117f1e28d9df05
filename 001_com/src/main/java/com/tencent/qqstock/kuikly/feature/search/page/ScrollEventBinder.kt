/*
 * Registers InputBlurOnScroll as the scroll callback on a list's events, so each scroll reaches
 * the page's input view.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.ListEvent

internal class ScrollEventBinder(
    private val page: CSearchPage,
) : (ListEvent) -> Unit {
    override fun invoke(scrollEvent: ListEvent) {
        scrollEvent.scroll(InputBlurOnScroll(page))
    }
}
