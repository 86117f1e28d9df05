/*
 * Attaches a click listener to the back button's div, so each tap goes through
 * BackButtonClickHandler to the page's goBack.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivEvent

/**
 * backButton 的事件：点击返回
 */
internal class BackButtonEventBuilder(
    private val page: FenJiaDetailPage,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(BackButtonClickHandler(page))
    }
}
