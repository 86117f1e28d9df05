/*
 * Sends every scroll event to FundScrollDismissKeyboard, which acts only while the user is
 * dragging.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.ScrollerEvent

/**
 * 配置 Search 基金 - scroller：event。
 */
internal class FundScrollerEventConfig(
    private val view: CSearchFundView,
) : (ScrollerEvent) -> Unit {
    override fun invoke(event: ScrollerEvent) {
        event.scroll(FundScrollDismissKeyboard(view))
    }
}
