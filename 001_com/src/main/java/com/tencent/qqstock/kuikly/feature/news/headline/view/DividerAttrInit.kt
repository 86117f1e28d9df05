/*
 * Styles the divider as a strip six units tall, passed through scaleForDensity, as wide as the
 * page view and filled with the theme background color.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 分隔条：占满页面宽度，使用主题背景色。
 */
internal class DividerAttrInit(
    private val newsView: NewsItemView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(newsView.pagerData.pageViewWidth)
        attr.height(newsView.scaleForDensity(6F))
        attr.backgroundColor(newsView.theme.background)
    }
}
