/*
 * Renders one row for each item that vforLazy yields, adding a detail item view that
 * FenjiaDetailItemBlock configures.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.Level2FenJiaItemData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk.addDetailItem

/**
 * 渲染分价列表项
 */
internal class FenjiaDetailItemRenderer(
    private val page: FenJiaDetailPage
) : (LazyLoopDirectivesView<Level2FenJiaItemData>, Level2FenJiaItemData, Int, Int) -> Unit {
    /**
     * The index and position arguments are ignored, so each row depends only on the item and the
     * page.
     */
    override fun invoke(view: LazyLoopDirectivesView<Level2FenJiaItemData>, item: Level2FenJiaItemData, index: Int, position: Int) {
        view.addDetailItem(FenjiaDetailItemBlock(page, item))
    }
}
