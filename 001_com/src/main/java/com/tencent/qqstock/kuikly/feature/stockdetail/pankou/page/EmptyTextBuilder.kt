/*
 * Builds the empty-state text view by applying EmptyTextAttr, which supplies its text, size and
 * color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

/** "暂无分价数据" 文本构建 */
internal class EmptyTextBuilder(
    private val page: FenJiaDetailPage,
) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(EmptyTextAttr(page))
    }
}
