/*
 * Applies Level1SummaryTextAttr to the given TextView, building a new attr object that holds the
 * page on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

/**
 * Level1 摘要区 · 说明文案视图
 */
internal class Level1SummaryTextView(private val page: FenJiaDaDanPage) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(Level1SummaryTextAttr(page))
    }
}
