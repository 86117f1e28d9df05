/*
 * Applies Level1SummaryArrowAttr to the given TextView, building a fresh attr object that holds
 * only the page on every call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

/**
 * Level1 摘要区 · 文案行右侧 iconfont 视图
 */
internal class Level1SummaryArrowView(private val page: FenJiaDaDanPage) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(Level1SummaryArrowAttr(page))
    }
}
