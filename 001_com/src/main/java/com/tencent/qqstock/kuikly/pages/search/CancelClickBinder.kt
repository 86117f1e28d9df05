package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivEvent

/**
 * 绑定取消点击事件
 */
internal class CancelClickBinder(private val page: CSearchPage) : (DivEvent) -> Unit {
    override fun invoke(clickEvent: DivEvent) {
        // Each bind creates a new handler for the same page.
        clickEvent.click(CancelClickHandler(page))
    }
}
