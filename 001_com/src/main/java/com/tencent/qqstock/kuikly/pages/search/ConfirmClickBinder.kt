/*
 * Binds a div's click event to ConfirmClickHandler, so that a tap clears the history and closes
 * the dialog.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/**
 * 绑定确认点击事件
 */
internal class ConfirmClickBinder(private val page: CSearchPage) : (DivEvent) -> Unit {
    override fun invoke(clickEvent: DivEvent) {
        clickEvent.click(ConfirmClickHandler(page))
    }
}
