/*
 * Builds one import-result entry as a container holding an image, a spacer and the text body after
 * it. Each child is a callable object built from the same item and page. The page is passed down
 * so that nested blocks can read its theme and its font scaling.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImpoterStockItem
/**
 * 导入结果的单个条目。
 *
 * 子结构：
 *  - 图片
 *  - spacer
 *  - 结果字段行（ResultRowBody）
 */
class ResultItemView(private val item: ImpoterStockItem, private val page: ImporterResultPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        // Container attributes and the event handler are set before any child is added;
        // ResultItemEvent receives both the item and the page.
        view.attr(ResultItemViewAttr)
        view.event(ResultItemEvent(item, page))
        view.addImage(init = ResultItemImage(page, item))
        view.View(ResultItemSpacer)
        view.View(ResultRowBody(item, page))
    }
}
