/*
 * Copies the page's loading flag and pull-to-refresh label into the refresh header's content view,
 * so the header shows the state kept in the page.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentViewAttr
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanRefreshContentAttrHandler(
    private val ctx: ZiXuanPageView,
) : (TPRefreshContentViewAttr) -> Unit {
    override fun invoke(attr: TPRefreshContentViewAttr) {
        attr.isLoadingData = ctx.isLoadingData
        attr.refreshText = ctx.refreshText
    }
}
