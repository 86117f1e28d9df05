/*
 * Routes page-index changes from the page list to SwiperChangeHandler, which hands them to home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.PageListEvent

internal class PagerEventSetter(private val home: MockTradeHome) : (PageListEvent) -> Unit {
    override fun invoke(event: PageListEvent) {
        event.pageIndexDidChanged(SwiperChangeHandler(home))
    }
}
