/*
 * Fills the empty-list view, in order, with an image, a text and a footer refresh, each built from
 * the shared page context.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 自选列表空视图
 */
internal class DivViewBuilder(
    private val ctx: ZiXuanPageView,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(DivViewAttr)
        // 自选无数据空页
        with(divView) {
            this@with.addImage(ImageContent(ctx))
            this@with.addText(init = TextContent(ctx))
            // The footer builder saves the created footer into the page context, so other page
            // code can reach it.
            this@with.FooterRefresh(FooterRefreshBuilder(ctx))
        }

    }
}
