/*
 * Applies DividerAttrInit to the div, so the divider's size and color are all set there.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.DivView

/**
 * 分隔条组件的初始化。
 */
internal class DividerInit(
    private val newsView: NewsItemView,
) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(DividerAttrInit(newsView))
    }
}
