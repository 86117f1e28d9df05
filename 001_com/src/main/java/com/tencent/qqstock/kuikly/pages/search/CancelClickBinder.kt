/*
 * Binds a div's click event to CancelClickHandler, so that a tap hides the dialog and reports the
 * cancel click.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
import com.tencent.qqstock.kuikly.feature.search.page.CancelClickHandler

/**
 * 绑定取消点击事件
 */
internal class CancelClickBinder(private val page: CSearchPage) : (DivEvent) -> Unit {
    override fun invoke(clickEvent: DivEvent) {
        clickEvent.click(CancelClickHandler(page))
    }
}
