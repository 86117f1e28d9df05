/*
 * Applies the refresh header content's attributes through ZiXuanRefreshContentAttrHandler, which
 * reads the loading flag and label from the shared page view.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentView
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanRefreshContentHandler(
    private val ctx: ZiXuanPageView,
) : (TPRefreshContentView) -> Unit {
    override fun invoke(contentView: TPRefreshContentView) {
        contentView.attr(ZiXuanRefreshContentAttrHandler(ctx))
    }
}
