/*
 * Applies Level1SummaryHintAttr to the given TextView, building a new attr object that holds the
 * page on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

/**
 * Level1 摘要区 · 文案行中间的说明文字视图
 */
internal class Level1SummaryHintView(private val page: FenJiaDaDanPage) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(Level1SummaryHintAttr(page))
    }
}
