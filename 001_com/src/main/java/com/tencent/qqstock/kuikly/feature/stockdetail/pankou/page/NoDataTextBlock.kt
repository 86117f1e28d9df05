/*
 * Applies NoDataTextAttrBlock to the no-data text view; the block keeps no state besides the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

/**
 * 无数据文本视图
 */
internal class NoDataTextBlock(
    private val page: FenJiaDetailPage
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(NoDataTextAttrBlock(page))
    }
}
