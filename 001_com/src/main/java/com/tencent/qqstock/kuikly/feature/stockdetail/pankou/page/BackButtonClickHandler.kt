package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

/**
 * UI: FenJiaDetailPage
 * Navigation bar sections
 * - 功能: backButton.click { goBack() }
 * - 类型: View Event
 */
internal class BackButtonClickHandler(
    private val page: FenJiaDetailPage,
) : (com.tencent.kuikly.core.base.event.ClickParams) -> Unit {
    override fun invoke(params: com.tencent.kuikly.core.base.event.ClickParams) {
        // Click parameters are ignored; every tap on the button area calls goBack.
        page.goBack()
    }
}
