/*
 * Builds the no-data container. Its layout attributes are set first, then one text child is added
 * and set up by NoDataTextBlock.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 无数据提示容器
 */
internal class NoDataDivBlock(
    private val page: FenJiaDetailPage
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(NoDataDivAttrBlock(page))
        view.addText(init = NoDataTextBlock(page))
    }
}
