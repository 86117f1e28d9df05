/*
 * On a footer click, begins a refresh through the stored reference; the state handler then turns
 * that into a load request.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class NormalPageViewBody11141312(
    private val page: NormalPageView
) : Function1<ClickParams, Unit> {
    override operator fun invoke(it: ClickParams) {
        // 点击手动刷新
        page.footerRefreshRef.view?.beginRefresh()
    }
}
