/*
 * While the user drags the scroller, calls d() on the input reference's view; nothing is called if
 * inputRef or its view is null.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.ScrollParams

/**
 * 配置 Search 基金 - scroller：eventScroll。
 */
internal class FundScrollDismissKeyboard(
    private val view: CSearchFundView,
) : (ScrollParams) -> Unit {
    override fun invoke(it: ScrollParams) {
        if (it.isDragging) {
            view.attr.inputRef?.view?.d()
        }
    }
}
