/*
 * Lets a tap on the footer start a load-more by asking the registered footer view to begin
 * refreshing.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanFooterClickHandler(
    private val ctx: ZiXuanPageView,
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // Does nothing while the footer reference holds no view.
        ctx.footerRefreshRef.view?.beginRefresh()
    }
}
