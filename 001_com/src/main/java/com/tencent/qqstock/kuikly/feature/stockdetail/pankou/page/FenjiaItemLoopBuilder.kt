/*
 * Renders one fenjia row for each list item and chooses the layout from the page's
 * fenjiaCurrentDataType. Value 2 uses buildFenjiaLevel2Item. Any other value, such as 1 or 0, uses
 * buildFenjiaLevel1Item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

/**
 * 分价表 vfor LoopBuilder
 * 根据当前数据类型（2 为二档，其余为一档）分别渲染不同 item
 */
internal class FenjiaItemLoopBuilder(
    private val page: FenJiaDaDanPage,
) : ((LazyLoopDirectivesView<FenjiaItemData>, FenjiaItemData, Int, Int) -> Unit) {
    override fun invoke(vforLazy: LazyLoopDirectivesView<FenjiaItemData>, item: FenjiaItemData, index: Int, count: Int) {
        // The type is read each time an item is built. The index and count arguments are ignored.
        when (page.fenjiaCurrentDataType) {
            2 -> page.buildFenjiaLevel2Item(vforLazy, item)
            else -> page.buildFenjiaLevel1Item(vforLazy, item)
        }
    }
}
