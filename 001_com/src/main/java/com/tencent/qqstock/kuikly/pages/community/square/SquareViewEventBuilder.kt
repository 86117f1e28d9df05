/*
 * Registers SquareViewClickHandler for clicks. It passes the DivEvent itself so the handler can
 * reach its pager for reporting.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

/**
 * View 的事件构建
 */
internal class SquareViewEventBuilder(private val view : SquareComposeView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(SquareViewClickHandler(view, event))
    }
}
